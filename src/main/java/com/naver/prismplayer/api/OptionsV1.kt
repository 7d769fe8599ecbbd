package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.optJsonArray
import com.naver.prismplayer.utils.optJsonObject
import com.naver.prismplayer.utils.parseUriOrEmpty
import org.json.JSONObject

/**
 * The player's global config as the GPOP API answers it (gpopOptionsOf): the pop hosts of its http and https
 * addresses ("pop.host", with their fallbacks), its version-1 options and when it was built (ms, -1 unknown).
 */
class GpopOptions(
    val url: String,
    val ssl: String,
    val fallbackUrl: String?,
    val fallbackSsl: String?,
    val v1: OptionsV1?,
    val buildDate: Long
) {
    /** Whether it came from the server (not the preferences). */
    var fromServer = false

    val observableUsers: List<String> get() = v1?.log?.observableUser ?: emptyList()

    /** The apps the player watches for (the tree's list: the config names none). */
    val criminals: List<Criminal> get() = CRIMINALS

    /**
     * The error classes left out of the error log: an entry ending in '.' is a package prefix, any other an exact
     * class name (Gpop.isDenyListed).
     */
    val errorDenyList: List<Pair<String, Boolean>>
        get() = v1?.log?.errorLogDenyList.orEmpty().map { it to !it.endsWith(".") }

    override fun toString() = "GpopOptions(url=$url, ssl=$ssl, buildDate=$buildDate, v1=$v1)"
}

/** An app the player watches for: its package, what it does ([sin]) and its version (-1 any). */
data class Criminal(val packageName: String, val sin: String, val longVersionCode: Long = -1L)

/** The global config's version-1 options ("/optional/1"), each block read by its parser. */
data class OptionsV1(
    val playback: Playback,
    val playbackOverride: List<PlaybackParameterOverride>,
    val live: Live,
    val log: Log?,
    val abTest: AbTest,
    val dvaMetaPolicy: DvaMetaPolicy? = null
) {
    data class Playback(
        val wifi: PlaybackParameters,
        val cellular: PlaybackParameters,
        val connectionTimeoutMs: Long,
        val readTimeoutMs: Long
    )

    data class PlaybackParameters(
        val initialBitrate: Long,
        val initialResolution: Int,
        val maxResolution: Int,
        val defaultResolution: Int
    )

    /** A service's own playback parameters (null: the network's). */
    data class PlaybackParameterOverride(
        val serviceId: Int,
        val serviceName: String?,
        val initialBitrate: Long?,
        val initialResolution: Int?,
        val maxResolution: Int?,
        val defaultResolution: Int?
    )

    data class Live(val callIntervalAtStarting: Int)

    data class Log(
        val observableUser: List<String>,
        val bufferingThreshold: List<BufferingThreshold>,
        val neloQoe: Boolean,
        val deviceInfoLog: Boolean,
        val errorLogDenyList: List<String>
    )

    data class BufferingThreshold(val serviceId: Int?, val bufferingCount: Int)

    data class AbTest(val ull: List<LowLatency>) {
        data class LowLatency(val serviceId: Int, val serviceName: String?, val group: List<Group>) {
            data class Group(
                val groupId: IntArray?,
                val liveLatency: String,
                val warnInterval: Long?,
                val bufferingCount: Int?,
                val bufferingDuration: Long?
            )
        }
    }

    /** The Dolby Vision meta's policy: no parser of the tree reads one. */
    class DvaMetaPolicy

    companion object {
        /** The player's own values where the config gives none: 720p, no cap, its media requests' 8 s timeouts. */
        val DEFAULT_PARAMS = PlaybackParameters(750_000L, 720, Int.MAX_VALUE, 720)
        val DEFAULT_PLAYBACK = Playback(DEFAULT_PARAMS, DEFAULT_PARAMS, 8000L, 8000L)
        val DEFAULT_LIVE = Live(2)
        val DEFAULT_LOG = Log(emptyList(), emptyList(), neloQoe = false, deviceInfoLog = false, errorLogDenyList = emptyList())

        fun parse(json: JSONObject): OptionsV1 = OptionsV1(
            PlaybackParser(json.optJsonObject("playback")),
            PlaybackParameterOverrideListParser(json.optJsonArray("playback_override")),
            LiveParser(json.optJsonObject("live")),
            LogParser(json.optJsonObject("log")),
            AbTestParser(json.optJsonObject("ab_test"))
        )
    }
}

/** The GPOP API's address: NativeSupport's key 65, or 66 for the test config (a guess: no key of the tree names it). */
internal object GpopUri {
    fun uriOf(realGpop: Boolean): Uri = NativeSupport.getKey(context, if (realGpop) 65 else 66).parseUriOrEmpty()
}

/** The GPOP request's query: the platform, the app and player versions, and the build date of the config held. */
internal fun Uri.Builder.gpopQuery(buildDate: Long?) {
    appendQueryParameter("os", "android")
    appendQueryParameter("appId", Player.config().appId())
    appendQueryParameter("sdkVersion", Player.config().sdkVersion())
    if (buildDate != null) appendQueryParameter("buildDate", buildDate.toString())
}
