/*
 * Keeps one process-wide set of remote player options and answers configuration questions from it,
 * with fixed defaults while nothing is loaded. load() first tries the string stored in preferences
 * and falls back to the server. A server fetch writes the raw body back to preferences before
 * emitting the parsed options. onLoaded then sets the shared options field and registers any A/B
 * test settings. apply() and resetForTest() reach onLoaded directly without the Rx chain, and
 * every getter reads options at call time.
 */
package com.naver.prismplayer.api

import android.annotation.SuppressLint
import android.net.Uri
import com.naver.prismplayer.constant.PlatformType
import com.naver.prismplayer.gpop
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.test.AbTestRegistry
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.io as ioToMainSingle
import com.naver.prismplayer.utils.toDateString
import io.reactivex.Single

@SuppressLint("StaticFieldLeak")
object Gpop {

    private const val TAG = "Gpop"

    internal var options: GpopOptions? = null
    /**
     * Lets loaded report true even while options is still null.
     */
    internal var markLoaded = false

    val enableDeviceInfoLogs: Boolean
        get() = options?.v1?.log?.deviceInfoLog ?: false

    val neloQoe: Boolean
        get() = options?.v1?.log?.neloQoe ?: false

    val observableUsers: List<String>
        get() = options?.observableUsers ?: emptyList()

    val criminals: List<Criminal>
        get() = options?.criminals ?: emptyList()

    val loaded: Boolean
        get() = markLoaded || options != null

    val dvaMetaPolicy: OptionsV1.DvaMetaPolicy?
        get() = options?.v1?.dvaMetaPolicy

    /**
     * Falls back to 2 when no live interval is configured.
     */
    val liveCallIntervalAtStarting: Int
        get() = options?.v1?.live?.callIntervalAtStarting ?: 2

    /**
     * Never forces, and the Single never errors: it emits true on success and false on any
     * failure.
     */
    fun load(): Single<Boolean> = load(false)

    internal fun load(force: Boolean): Single<Boolean> {
        // Even a forced reload prefers the stored preference copy, so force alone does not reach
        // the server while a parseable copy is stored.
        if (!force && loaded) {
            return Single.just(true)
        } else {
            Logger.d(TAG, "GPOP loading...")
            return Single.create<GpopOptions> { emitter ->
                val stored = loadFromPreference()
                if (stored != null) {
                    emitter.onSuccess(stored)
                    return@create
                }
                val fetched = loadFromServer()
                if (fetched != null) {
                    // Persisting the raw body lets the next load parse it from preferences without
                    // a network call.
                    PrismPlayer.instance().preferences().gpop = fetched.second
                    emitter.onSuccess(fetched.first)
                } else {
                    emitter.onError(IllegalStateException("Failed to load GPOP."))
                }
            }
                .ioToMainSingle()
                .doOnSuccess { onLoaded(it, if (it.fromServer) "Server" else "Preference") }
                .map { true }
                .onErrorReturn { false }
        }
    }

    private fun loadFromPreference(): GpopOptions? {
        val gpopStored = PrismPlayer.instance().preferences()
            .getString("gpop")

        // A null or empty stored string counts as nothing stored, so the caller goes to the
        // server.
        if (gpopStored.isNullOrEmpty()) {
            Logger.d(TAG, "No stored GPOP data.")
        } else {
            val gpopOptions: GpopOptions? = gpopOptionsOf(gpopStored)
            if (gpopOptions == null) {
                // BADCASE
                return null
            } else {
                return gpopOptions
            }
        }
        return null
    }

    private fun loadFromServer(
        buildDate: Long? = null,
        realGpop: Boolean = true
    ): Pair<GpopOptions, String>? {
        try {
            // buildDate defaults to null, so normal loads send no build date in the query.
            val url = GpopUri.uriOf(realGpop).buildUri { gpopQuery(buildDate) }
            val response: HttpResponse =
                runCatching {
                    url.httpGet(logging = "GPOP").execute()
                }.onFailure {
                    Logger.w(TAG, "GPOP error", it)
                }.getOrNull() ?: return null

            // Only a 200 reply with a non-empty, parseable body produces a result; 204 and every
            // other code end in null.
            when {
                response.responseCode == 200 -> {
                    // let's consume data!
                    val body = response.body.orEmpty()
                    if (body.isEmpty()) {
                        // BADCASE
                        Logger.i(TAG, "Empty body!: buildDate=${buildDate?.toDateString()}")
                        return null
                    } else {
                        // An unparseable body makes the chain yield null; otherwise it returns the
                        // options paired with the raw body for storage.
                        return gpopOptionsOf(body)?.apply {
                            fromServer = true
                        }?.let {
                            return it to body
                        }
                    }
                }
                response.responseCode == 204 -> {
                    // ignore!
                    Logger.i(TAG, "No Content: buildDate=${buildDate?.toDateString()}")
                    return null
                }
                else -> {
                    // unexpected reply code
                    Logger.w(TAG, "HTTP error: code=${response.responseCode}")
                }
            }
        } catch (th: Throwable) {
            // Any other throwable, including one from building the URI, is logged and ends in
            // null.
            Logger.w(TAG, "Unknown error: $th")
        }
        return null
    }

    private fun onLoaded(gpop: GpopOptions, reason: String) {
        Logger.d(TAG, "GPOP loaded: `$reason`")
        options = gpop
        gpop.v1?.abTest?.apply {
            AbTestRegistry.register(this)
        }
        Logger.d(TAG, gpop.toString())
    }

    /**
     * The default data is read from preferences at call time; passing null leaves options cleared.
     */
    internal fun resetForTest(
        data: String? = PrismPlayer.instance().preferences().getString("gpop")
    ) {
        options = null
        if (data != null && !apply(data, "Preference")) {
            Logger.w(TAG, "Failed to apply gpop (preference)")
        }
    }

    internal fun apply(data: String, reason: String): Boolean {
        // Logs only the first 50 characters of the payload.
        Logger.d("Gpop", "GPOP=${data.take(50)}")
        if (data.isEmpty()) {
            return false
        }
        val gpopOptions = gpopOptionsOf(data)
        if (gpopOptions != null) {
            onLoaded(gpopOptions, reason)
            return true
        } else {
            return false
        }
    }

    fun isDenyListed(e: Throwable): Boolean {
        // Matches on the runtime class's fully qualified name.
        return isDenyListed(e::class.java.name)
    }

    fun isDenyListed(errorClassName: String): Boolean {
        // Each entry is a (want, equals) pair: exact match when equals is true, prefix match
        // otherwise, so want "java.net." with equals false matches
        // "java.net.SocketTimeoutException". No options or an empty list gives false.
        return options?.errorDenyList?.run {
            isNotEmpty() && any {
                val (want, equals) = it
                if (equals) {
                    errorClassName == want
                } else {
                    errorClassName.startsWith(want)
                }
            }
        } ?: false
    }

    fun addPop(uri: Uri): Uri {
        // splits "pop.host" into the pop prefix and the host it applies to
        val popMapping = { popHost: String? ->
            val dot = popHost?.indexOf('.') ?: -1
            if (popHost != null && dot > 0) popHost.substring(0, dot) to popHost.substring(dot + 1) else null
        }
        val result: Pair<String, String>?
        if (uri.scheme.equals("http", true)) {
            // Plain http uses url, or fallbackUrl when url is null; https uses ssl or fallbackSsl;
            // any other scheme is returned unchanged.
            result = popMapping(options?.url ?: options?.fallbackUrl)
        } else if (uri.scheme.equals("https", true)) {
            result = popMapping(options?.ssl ?: options?.fallbackSsl)
        } else {
            result = null
        }
        if (result != null) {
            val (pop, domain) = result
            if (uri.host == domain) {
                return Uri.parse(uri.toString().replace(domain, "$pop.$domain"))
            }
        }
        return uri
    }

    fun updatePlaybackParams(
        playbackParams: PlaybackParams,
        wifi: Boolean,
        serviceId: Int = PrismPlayer.instance().serviceKey,
        serviceName: String = ""
    ) {
        // Without loaded v1 options the params are left untouched.
        val v1 = options?.v1 ?: return
        val base = if (wifi) v1.playback.wifi else v1.playback.cellular
        playbackParams.initialBitrate = base.initialBitrate
        playbackParams.initialResolution = base.initialResolution
        playbackParams.maxResolution = base.maxResolution
        playbackParams.defaultResolution = base.defaultResolution

        // 연결
        playbackParams.connectionTimeoutMs = v1.playback.connectionTimeoutMs.toInt()
        playbackParams.readTimeoutMs = v1.playback.readTimeoutMs.toInt()

        // 조건 별로
        val overrided = v1.playbackOverride.find {
            PlatformType.matches(it.serviceId, serviceId) && (it.serviceName.isNullOrEmpty() || it.serviceName.equals(
                serviceName,
                true
            ))
        } ?: return
        overrided.initialBitrate?.apply { playbackParams.initialBitrate = toLong() }
        overrided.initialResolution?.apply { playbackParams.initialResolution = toInt() }
        overrided.maxResolution?.apply { playbackParams.maxResolution = toInt() }
        overrided.defaultResolution?.apply { playbackParams.defaultResolution = toInt() }
    }

    /**
     * An exact serviceId entry wins, and a null-serviceId entry acts as a wildcard. With entries
     * (null,3) and (7,10), service 7 gets 10, service 8 gets 3, and with no entries the default 5
     * applies.
     */
    fun bufferingThreshold(serviceId: Int, defaultThreshold: Int = 5): Int {
        return options?.v1?.log?.bufferingThreshold?.run {
            val matched = firstOrNull { it.serviceId == serviceId }
            if (matched != null) {
                matched.bufferingCount
            } else {
                firstOrNull { it.serviceId == null }?.run {
                    this.bufferingCount
                }
            }
        } ?: defaultThreshold
    }
}
