package com.garnotra.ec.dev

import com.naver.prismplayer.player.peakBitrate
import com.naver.prismplayer.service.MediaService
import org.robolectric.Robolectric
import android.app.Activity
import android.os.Looper
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.gpop
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.audio.aka
import com.naver.prismplayer.player.audio.audioNormalizeParams
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.name
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.exocompat.extractFromUri
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.isLive
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.api.audioplatform.PdAudioPlayParams
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.glad.createLoader
import com.naver.prismplayer.videoadvertise.DEFAULT_AD_SETTINGS
import com.naver.prismplayer.ui.component.advertise.AdLayout
import com.naver.prismplayer.videoadvertise.AdEvent
import android.view.ViewGroup
import android.widget.TextView
import com.naver.prismplayer.OfflineMediaSource
import com.naver.prismplayer.offline.AudioDownloadService
import com.naver.prismplayer.offline.AudioDownloadTarget
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.offline.downloadAudioSource
import com.google.android.exoplayer2.offline.Download
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * RunApp's `play vod|live|audio ID`: a player made the way the code makes one (a focus in the application a player
 * view hands on) loads the id through its API on the media-API stand-in; prints each state (and the events of a
 * media's ad, which plays first), then the duration and the media's tracks once it is ready (or the error).
 */
object PlayMedia {
    @JvmStatic
    fun play(activity: Activity, kind: String, id: String) {
        val source: MediaSource2 = when (kind) {
            "vod" -> VodSource(id, "runapp")
            "live" -> LiveSource2(id)
            "audio" -> AudioSource(id, "runapp", PdAudioPlayParams())
            // a live whose Widevine licence a host's token loader asks of its service (the stand-in's token API, at the live API's address)
            "drm" -> com.naver.prismplayer.DrmTokenSource(LiveSource2(id)) { s ->
                com.naver.prismplayer.api.Http.get(com.naver.prismplayer.nativesupport.NativeSupport.getKey(activity, 62) + "drm/token/" + s.id)
                    .executeAsSingle().map { org.json.JSONObject(it.body!!) }.map {
                        com.naver.prismplayer.ContentProtection(com.naver.prismplayer.DrmType.WIDEVINE, it.getString("licenseUrl"), it.getString("token"))
                    }
            }
            // a VOD with a GLAD ad the GLAD module finds itself (GladWrappingLoader), its extra the ad unit
            "glad" -> com.naver.prismplayer.glad.GladMediaSource(VodSource(id, "runapp"), "runapp-unit")
            // a host's live of one stream, the stand-in live's master playlist (no track told): its variants load from it
            "manifest" -> com.naver.prismplayer.LocalSource(listOf(com.naver.prismplayer.MediaTrack(listOf(com.naver.prismplayer.MediaStream(
                android.net.Uri.parse(com.naver.prismplayer.nativesupport.NativeSupport.getKey(activity, 62) + "live/$id/master.m3u8"))), "0")), "live $id")
                .also { it.isLive = true }
            else -> return println("  play vod|live|audio|drm|glad|manifest ID")
        }
        val view = PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        // the media's ads: the GLAD module's loader, as a host's setup gives it; the player view's AdLayout, once bound,
        // gives the player its ad container (its second child, over the non-linear ads' holder)
        player.videoAdCollection = createLoader(DEFAULT_AD_SETTINGS)
        val adLayout = AdLayout(activity).also { view.addView(it) }
        // the ad overlay (over the player, shown while the ad plays)
        val adOverlay = com.naver.prismplayer.ui.component.advertise.AdOverlayLayout(activity).also { view.addView(it) }
        // the ad's progress bar (shown while the ad plays)
        val adProgress = com.naver.prismplayer.ui.component.advertise.AdLayoutMarginView(activity).also { view.addView(it) }
        view.player = player
        val adContainer = adLayout.getChildAt(1) as ViewGroup
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")

            override fun onError(e: PrismPlayerException) = println("  error ${e.code.name}: ${e.message}")

            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) = println("  live status $status")

            override fun onAdEvent(event: AdEvent) = println("  ad ${event.type}" + when (event.type) {
                AdEvent.AdEventType.STARTED -> ", playing ${player.isPlayingAd}, showing " + (0 until adContainer.childCount).map { (adContainer.getChildAt(it) as? TextView)?.text } + ", ad overlay shown ${adOverlay.visibility == android.view.View.VISIBLE}, progress bar shown ${adProgress.visibility == android.view.View.VISIBLE}"
                AdEvent.AdEventType.COMPLETED -> ", ad overlay shown ${adOverlay.visibility == android.view.View.VISIBLE}"
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> ", progress bar shown ${adProgress.visibility == android.view.View.VISIBLE}"
                else -> ""
            })
        })
        player.load(source)
        idleUntil(stepMs = 100) { player.state in setOf(Player.State.PAUSED, Player.State.ERROR) }
        // a live's status, polled by its provider
        if (kind == "live") repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        player.media?.let { media ->
            println("  duration ${player.duration} ms, live ${player.isLive}")
            media.advertise?.takeIf { source is com.naver.prismplayer.glad.GladMediaSource }?.let { println("  ad ${it.adSystem}, extra ${it.extra}") }
            // the global config (GPOP) the player fetched, and the stream its params picked
            println("  global config ${if (Gpop.loaded) "loaded" else "not loaded"}" + (player.currentVideoTrack?.let { ", playing ${it.id} (${it.height}p)" } ?: "")
                + (if (player.liveProvider != null) ", peak bitrate ${player.peakBitrate}" else ""))
            // the media's loudness normalization (its play info's), in the engine's audio effects for its audio processors
            player.audioNormalizeParams?.takeIf { it.normalizeMode != AudioNormalizeParams.NormalizeMode.NONE }
                ?.let { println("  loudness normalization ${it.normalizeMode.aka}, target ${it.targetLoudness} LUFS") }
            media.streams.forEach { set ->
                println("  tracks ${set.id}: " + set.streams.joinToString { s ->
                    when (val t = s.track) {
                        is VideoTrack2 -> "${t.id} (${t.height}p) ${s.uri}"
                        is AudioTrack -> "${t.id} (audio ${t.bitrate} kbps) ${s.uri}"
                        else -> "${s.uri}"
                    }
                })
            }
            media.streams.flatMap { it.streams }.flatMap { it.protections.orEmpty() }.distinct()
                .forEach { println("  protection ${it.drmType}: licence ${it.licenseUrl}, token ${it.token}, this device plays it ${it.isContentProtectionSupported()}") }
            media.mediaTexts?.forEach { println("  subtitle ${it.id} ${it.localeTag} (${it.label}) by ${it.author}: ${it.uri}") }
            // the first stream's tracks as ExoPlayer reads them from the file itself (QualityGroups; not a playlist or manifest)
            media.streams.firstOrNull()?.streams?.firstOrNull()?.takeIf { it.uri.path?.let { p -> p.endsWith(".m3u8") || p.endsWith(".mpd") } != true }?.let { stream ->
                var bundle: TrackBundle? = null
                var error: Throwable? = null
                extractFromUri(stream.uri, activity) { b, e -> bundle = b; error = e }
                val until = System.currentTimeMillis() + 15_000
                while (bundle == null && error == null && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(10)
                }
                println("  engine tracks: " + (error?.let { "error $it" } ?: listOfNotNull(
                    bundle?.videoTracks?.joinToString { "video ${it.id} ${it.width}x${it.height} ${it.bitrate} kbps" },
                    bundle?.audioTracks?.joinToString { "audio ${it.samplingRate} Hz ${it.channelCount} ch ${it.bitrate} kbps" },
                    bundle?.textTracks?.joinToString { "text ${it.id} ${it.language}" }).joinToString("; ")))
            }
        }
        if (kind == "live" && player.state == Player.State.PAUSED) {
            // a live plays a moment: the timed metadata its stream carries reaches the player
            player.play()
            val until = System.currentTimeMillis() + 3_000
            while (player.metadata.isEmpty() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            player.metadata.forEach { println("  metadata ${it.javaClass.simpleName} ${it.getType()}") }
        }
        focus.release()
    }

    /**
     * RunApp's `gpop`: the global config as the app's next start loads it: the copy in memory dropped (a new process),
     * loaded again from the one the player's preferences kept when it was fetched (no GET /gpop).
     */
    @JvmStatic
    fun gpop() {
        println("  stored global config: ${Player.instance().preferences().gpop?.take(40)}")
        Gpop.resetForTest(null)
        var loaded: Boolean? = null
        Gpop.load().subscribe { ok -> loaded = ok }
        idleUntil(5_000, 100) { loaded != null }
        println("  global config ${if (loaded == true) "loaded" else "not loaded"}, default ${Gpop.options?.v1?.playback?.wifi?.defaultResolution}p on Wi-Fi")
    }

    /**
     * RunApp's `watch ID`: a player plays the VOD to its end with the analytics its setup gives the media (the config's
     * DefaultMediaComponentFactory: play count/time, tracking, QoE); its play info's report APIs are on the report
     * collector stand-in.
     */
    @JvmStatic
    fun watch(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")
        })
        player.load(VodSource(id, "runapp"))
        player.play()
        idleUntil(stepMs = 100) { player.state in setOf(Player.State.FINISHED, Player.State.ERROR) }
        focus.release()
        Thread.sleep(500)
    }

    /**
     * RunApp's `background ID`: an audio played in the app goes over to the playback service's session; prints the
     * service's notification (its buttons) as it plays, after its Pause button, and whether Close stops the service.
     */
    @JvmStatic
    fun background(activity: Activity, id: String) = atDevicePace {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.load(AudioSource(id, "runapp", PdAudioPlayParams()))
        player.play()
        idleUntil(stepMs = 10) { player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        MediaService.bindSession(activity.application, 1, null) { session, e -> println("  session $session in the foreground, error $e") }
        val service = Robolectric.buildService(MediaService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1).get()
        fun show() {
            // the player settles first (a seek or a button may leave it buffering a moment)
            idleUntil(2_000, 10) { player.state != Player.State.BUFFERING }
            val n = shadowOf(service).lastForegroundNotification
            println("  player ${player.state}, notification buttons ${n.actions.map { it.title }}, app focus ${focus.isFocus}")
        }
        show()
        // the system's media controls (the media session's transport controls): rewind and fast forward by 10 s
        service.sessionCallback.onRewind()
        print("  session: rewind, position ${player.position} ms")
        service.sessionCallback.onFastForward()
        println("; fast forward, position ${player.position} ms")
        shadowOf(service).lastForegroundNotification.actions[0].actionIntent.send()
        show()
        shadowOf(service).lastForegroundNotification.actions[1].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        println("  closed: service stopped ${shadowOf(service).isStoppedBySelf}, app focus ${focus.isFocus}")
        focus.release()
    }

    /**
     * RunApp's `download ID`: the audio's offline download as the player makes it (its download token from the audio
     * platform's stand-in, the request sent to the download service, which the system then starts); prints the
     * download's state until it is done, and the file it is kept in.
     */
    @JvmStatic
    fun download(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val download = follow(activity, id, AudioDownloadTarget.downloadAudioSource(AudioSource(id, "runapp"), PdAudioDownloadParams(downloadCoverImage = false)))
        download?.let { println("  kept in ${DownloadMeta.fromByteArray(it.request.data).file}") }
    }

    /** The download [requested] followed: its request, then its states through the download service to its end. */
    private fun follow(activity: Activity, id: String, requested: io.reactivex.Single<String>): Download? {
        var result: Any? = null
        requested.subscribe({ result = it }, { result = it })
        idleUntil { result != null }
        if (result is Throwable) return null.also { println("  download failed: $result") }
        println("  download requested: $result")
        validatedNetwork(activity)
        val service = Robolectric.buildService(AudioDownloadService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
        var state = -1
        try {
            idleUntil {
                val download = AudioDownloadTarget.download(id)
                if (download != null && download.state != state) println("  download ${download.request.id}: ${STATES[download.state]}, ${download.bytesDownloaded} bytes")
                state = download?.state ?: -1
                state == Download.STATE_COMPLETED || state == Download.STATE_FAILED
            }
        } finally {
            // the service ends as the system ends it once it is done (its manager let go of it for the next download)
            service.destroy()
        }
        return AudioDownloadTarget.download(id)
    }

    /**
     * RunApp's `download-video VOD_ID`: the VOD's download as the player makes it (its media loaded, its stream of the
     * highest resolution, its cover and subtitles kept, the request sent to the download service); prints its states
     * and the file it is kept in, which `offline VOD_ID` then plays.
     */
    @JvmStatic
    fun downloadVideo(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val download = follow(activity, id,
            AudioDownloadTarget.downloadVideoSource(VodSource(id, "runapp"), com.naver.prismplayer.offline.VideoDownloadParams(), com.naver.prismplayer.VodSourceLoader()))
        download?.let { d -> DownloadMeta.fromByteArray(d.request.data).let { println("  kept in ${it.file}, ${it.quality}p, cover ${it.coverUri}, subtitles ${it.textTracks?.map { t -> t.uri }}") } }
    }

    /** RunApp's `offline ID`: a player loads the audio's finished download (OfflineMediaSource) and plays it from storage. */
    @JvmStatic
    fun offline(activity: Activity, id: String) {
        val download = AudioDownloadTarget.download(id)?.takeIf { it.state == Download.STATE_COMPLETED } ?: return println("  no download of $id")
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")

            override fun onError(e: PrismPlayerException) = println("  error ${e.code.name}: ${e.message}")
        })
        player.load(OfflineMediaSource(download.request.toMediaItem(), DownloadMeta.fromByteArray(download.request.data)))
        player.play()
        idleUntil { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        println("  played ${player.media?.streams?.firstOrNull()?.streams?.firstOrNull()?.uri}, duration ${player.duration} ms")
        focus.release()
    }

    private val STATES = mapOf(Download.STATE_QUEUED to "QUEUED", Download.STATE_STOPPED to "STOPPED", Download.STATE_DOWNLOADING to "DOWNLOADING",
        Download.STATE_COMPLETED to "COMPLETED", Download.STATE_FAILED to "FAILED", Download.STATE_REMOVING to "REMOVING", Download.STATE_RESTARTING to "RESTARTING")

    /** The device's network as a phone's connected one is (validated): the download manager's network requirement is met. */
    @JvmStatic
    fun validatedNetwork(context: android.content.Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }
}
