package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import android.content.Context
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.PlayerCachePrefs
import com.naver.prismplayer.PlayerView
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.google.android.exoplayer2.LoadControl
import com.naver.prismplayer.hostApplication

/**
 * The player as the UI components read it through [com.naver.prismplayer.ui.UiContext]: its state,
 * its media, position and duration, whether a media is prepared on it or an ad is playing, and
 * play/pause. It [load]s a source, tells its [PlayerEventListener2]s of each state it reaches,
 * seeks, stops and is released.
 */
interface Player {
    val state: State

    val isPlayingAd: Boolean

    /**
     * False once the player can no longer play (released).
     */
    val isAvailable: Boolean

    val media: MediaItem?

    /** The timed metadata of the stream playing (a live's timestamps); none until the engine tells of any. */
    val metadata: List<com.naver.prismplayer.metadata.Metadata> get() = emptyList()

    /**
     * The playback position and the media's duration, in milliseconds.
     */
    val position: Long

    val duration: Long

    fun isPrepared(): Boolean

    fun play()

    fun pause()

    /**
     * Whether the player plays as soon as it can (true after [play], false after [pause]).
     */
    var playWhenReady: Boolean

    /**
     * Loads the source into a media and prepares it: LOADING, LOADED, PREPARING, then the
     * playback states; ERROR if it cannot be loaded or played.
     */
    fun load(source: MediaSource2)

    /**
     * Loads the source as [load] does, with the hooks [config] puts on a [PlayerView] for this load.
     */
    fun load(source: MediaSource2, config: (PlayerView) -> Unit) = load(source)

    /**
     * False when there is no media to seek in.
     */
    fun seekTo(positionMs: Long): Boolean

    fun stop()

    fun release()

    fun addEventListener(listener: PlayerEventListener2)

    /**
     * A message to the player by its [type] ("SEND_AD_EVENT": an [com.naver.prismplayer.videoadvertise.AdEventRequest]),
     * e.g. a warning its listeners are told of.
     */
    fun sendMessage(type: String, message: Any? = null) {}

    fun removeEventListener(listener: PlayerEventListener2)

    /** An interceptor asked, in the order added, whether a playback error is retried. */
    fun addErrorInterceptor(interceptor: ErrorInterceptor) {}

    fun removeErrorInterceptor(interceptor: ErrorInterceptor) {}

    /**
     * A value the player is given to keep, e.g. "PLAYER_PRIORITY" by its focus group.
     */
    fun setProperty(key: String, value: Any?)

    // Members the UI components read (ui/component); defaults until an implementation gives them.

    /**
     * The position up to which the media is buffered, in milliseconds.
     */
    val bufferedPosition: Long
        get() = position

    /**
     * What stopped the player with [State.ERROR]; null otherwise.
     */
    val throwable: Throwable?
        get() = null

    val playbackSpeed: Float
        get() = 1f

    /**
     * Whether the media playing is a live stream.
     */
    val isLive: Boolean
        get() = false

    /** The surface the video is drawn on (a video view's), none by default. */
    var surface: android.view.Surface?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** The cast device the player plays on, null while it plays here. */
    val castDevice: com.naver.prismplayer.player.cast.CastProvider.CastDevice?
        get() = null

    // Members the viewer's player glue calls; defaults until an implementation gives them.

    /** What the player's reports say of how it plays. */
    val analytics: AnalyticsProperties
        get() = AnalyticsProperties()

    /** What the player's ads are told of how it plays ([com.naver.prismplayer.analytics.AnalyticsHelper]); none here. */
    fun adProperties(): com.naver.prismplayer.analytics.AdProperties? = null

    val videoTrackGroups: List<TrackGroup<VideoTrack2>>
        get() = emptyList()

    /** The video track playing; one set plays ([selectVideoTrack]), none leaves the video off (PlayerExtensionsKt2's videoTrackId). */
    var currentVideoTrack: VideoTrack2?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** Plays the media's stream of [track] from where it is (a quality chosen from [videoTrackGroups]). */
    fun selectVideoTrack(track: VideoTrack) {}

    // What PlayerExtensionsKt2's track, position and rate properties read: the media's audio track groups and the one
    // playing, its captions and the one shown (none set: none shown), the params it plays with (its peak bitrate, which
    // [com.naver.prismplayer.player.peakBitrate] keeps), the position, a DVR live's length and the speed in percent.
    val audioTrackGroups: List<TrackGroup<com.naver.prismplayer.player.quality.AudioTrack>>
        get() = emptyList()

    val currentAudioTrack: com.naver.prismplayer.player.quality.AudioTrack?
        get() = null

    fun getTextTracks(): List<com.naver.prismplayer.MediaText> = media?.mediaTexts.orEmpty()

    var currentTextTrack: com.naver.prismplayer.MediaText?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    val currentPosition: Long
        get() = position

    val liveDuration: Long
        get() = duration

    val playbackRate: Int
        get() = (playbackSpeed * 100).toInt()

    /** Runs [callback] once as the media plays at its position ([onPlayingAt]). */
    fun addPlayingCallback(callback: PlayingAtCallback) {}

    // A live's traffic control (live/LiveTrafficStrategyKt): its status source, the params kept with the media
    // ("live.LiveTrafficParams"), the quality track it throttles (the highest video bitrate it may play, bps, -1 for none,
    // and the track group are PlayerExtensionsKt2's peakBitrate and videoTrackGroup).
    var liveProvider: com.naver.prismplayer.live.LiveProvider?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    val extras: MutableMap<String, Any?>
        get() = extrasOf(this)

    fun currentQualityTrack(): VideoTrack2? = currentVideoTrack

    /** The size of the video played, 0 while unknown. */
    val videoWidth: Int
        get() = 0

    val videoHeight: Int
        get() = 0

    /** The buffering rules of the next media; null for the player's own. */
    fun setLoadControl(loadControl: LoadControl?) {}

    fun setAudioFocusHandler(audioFocusHandler: AudioFocusHandler) {}

    /** The audio effects the engine's audio processors apply (a media's loudness normalization among them); none by default. */
    var audioEffects: Set<com.naver.prismplayer.player.audio.AudioEffectParams>?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** The host's audio processors (e.g. a loudness normalizer) the engine's renderers run; none by default. */
    var audioProcessorFactories: Array<com.naver.prismplayer.player.audio.AudioProcessor2.Factory>?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** A property given with [setProperty]; null for none. */
    fun getAttribute(key: String): Any? = null

    /** The media's ads (a host's setup gives them); null for none. */
    var videoAdCollection: com.naver.prismplayer.videoadvertise.VideoAdCollection?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    /** Where the ads show their UI (`AdLayout`'s container); null takes it off. */
    fun attachAdDisplayContainer(container: com.naver.prismplayer.videoadvertise.AdDisplayContainer?) {}

    /** How the ads are drawn (`AdLayout`'s); nothing in the tree reads it. */
    fun setAdRenderingSetting(setting: com.naver.prismplayer.videoadvertise.AdRenderingSetting) {}

    val isAdPlaying: Boolean
        get() = isPlayingAd

    /** What is shown while an ad plays ([com.naver.prismplayer.videoadvertise.AdVisibilityListener]); null takes it off. */
    fun setAdVisibilityListener(listener: com.naver.prismplayer.videoadvertise.AdVisibilityListener?) =
        com.naver.prismplayer.videoadvertise.AdVisibilityListener.set(this, listener)

    /** The analytics the player tells of each event with an [com.naver.prismplayer.analytics.EventSnippet2]. */
    fun addAnalyticsListener(listener: com.naver.prismplayer.analytics.AnalyticsListener2) {}

    fun removeAnalyticsListener(listener: com.naver.prismplayer.analytics.AnalyticsListener2) {}

    /** The params the next media plays with; a setup ([com.naver.prismplayer.PlaybackEventListener]) fills them. */
    var playbackParams: PlaybackParams?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}

    fun removePlayerEventListener(listener: PlayerEventListener2) = removeEventListener(listener)

    /** The interceptors of the engine's data requests (a setup's), none by default. */
    fun addDataInterceptor(interceptor: DataInterceptor) {}

    fun removeDataInterceptor(interceptor: DataInterceptor) {}

    /** [State] as the cache's listener names it (PlayerCache). */
    typealias PlayerState2 = State

    enum class State {
        IDLE,
        LOADING,
        LOADED,
        PREPARING,
        INITIAL_BUFFERING,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED,
        FINISHED,
        ERROR;

        /** PREPARING, PLAYING, BUFFERING or PAUSED (the extension property [isPlaybackState]). */
        fun isPlaybackState(): Boolean = isPlaybackState
    }

    // The player's configuration (cache / offline): Player.config() is the application the player
    // runs in (the one a PrismPlayerView hands on) and the key the media cache is encrypted with.
    companion object Config {
        @JvmStatic
        fun config(): Config = this

        @JvmStatic
        fun instance(): Config = this

        fun context(): Context = hostApplication

        /** The ads' properties a host set for each focus priority ([com.naver.prismplayer.analytics.AnalyticsHelper]). */
        private val adPropertiesByPriority = mutableMapOf<Int, com.naver.prismplayer.analytics.AdProperties>()

        fun properties(): MutableMap<Int, com.naver.prismplayer.analytics.AdProperties> = adPropertiesByPriority

        fun environment(): Config = this

        /** The player's factory: its default loader of a source that names none ([UriMediaLoader]). */
        fun factory(): Config = this

        fun mediaLoader(): com.naver.prismplayer.MediaLoader2 = com.naver.prismplayer.UriMediaLoader()

        /** [factory] and [mediaLoader] as the preloading cache reads them (PlayerCache). */
        val factory: Config get() = this
        val mediaLoader: com.naver.prismplayer.MediaLoader2 get() = mediaLoader()
        /** The setup of each media a player plays (its analytics, params, live provider, ...): one a player. */
        fun playbackEventListener(): com.naver.prismplayer.PlaybackEventListener = com.naver.prismplayer.DefaultMediaComponentFactory()

        val config: Config
            get() = this

        val configuration: Config
            get() = this

        val application: Context
            get() = hostApplication

        /** [application] as the player's setup asks for it (ApplicationProvider). */
        fun application(): android.app.Application = hostApplication

        /** The app the player runs in, as the track extraction (QualityGroups) asks for it. */
        val appManager: Config
            get() = this

        /** The User-Agent of the player's media requests. */
        var userAgent: String = "ExoPlayerLib/${ExoPlayerLibraryInfo.VERSION}"

        /** The cookies the media requests carry, by domain ("name=value; name2=value2"); null for none. */
        var cookies: Map<String, String>? = null

        /** The region the host app plays in (e.g. "jp"); null for none. */
        var region: String? = null

        /** The host app's service key, which a media's reports carry when its play info names none. */
        var serviceKey: Int = 0

        /** The device's id (Android's ANDROID_ID), which the audio platform's reports carry; empty when none. */
        fun deviceId(): String =
            android.provider.Settings.Secure.getString(hostApplication.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()

        val accountContext = AccountContext

        object AccountContext {
            fun getServiceKey(): Int = serviceKey
        }

        val context: Context
            get() = hostApplication

        fun security(): Security = Security

        /** The player id the play count and time reports carry: 0, the reports of all the app's players. */
        fun sid(): Int = 0

        /** The player of the app's reports (QoE's default sid): its [id] is [sid]. */
        fun defaultInstance(): Config = this

        val id: Int
            get() = sid()

        /** This install's player id (made once, kept in the player's preferences) and the host app's id. */
        fun clientId(): String = PlayerCachePrefs(hostApplication).playerId

        fun appId(): String = hostApplication.packageName

        /** The player's preferences (its stored global config, "gpop", among them). */
        fun preferences(): PlayerCachePrefs = PlayerCachePrefs(hostApplication)

        /** The player id the ad requests carry ([clientId]). */
        val pid: String
            get() = clientId()

        /** The settings the ads start with: no bandwidth limit (0). */
        val defaultConfig: Config
            get() = this

        val limitBandwidth: Long = 0L

        /** The host app's version name (its package's), for the APIs' version headers. */
        fun appVersion(): String =
            hostApplication.packageManager.getPackageInfo(hostApplication.packageName, 0).versionName ?: ""

        /** The player's version: its archive's, where it names one. */
        fun sdkVersion(): String = Player::class.java.`package`?.implementationVersion ?: "0"

        /** [sdkVersion] as the log reports it (Nelo). */
        fun getVersionName(): String = sdkVersion()
    }

    object Security {
        /**
         * The cache's secret key, made once and kept in the player's preferences.
         */
        fun secretKey(): ByteArray = PlayerCachePrefs(hostApplication).cacheSecretKey
    }
}

/**
 * An analytics listener added to the player (an extension, so that a setup's own `+=` records what it adds).
 */
operator fun Player.plusAssign(listener: com.naver.prismplayer.analytics.AnalyticsListener2) = addAnalyticsListener(listener)

/** The handler the engine asks for the audio focus with ([Player.setAudioFocusHandler], its "AUDIO_FOCUS" attribute); null for none. */
var Player.audioFocusHandler: AudioFocusHandler?
    get() = getAttribute("AUDIO_FOCUS") as? AudioFocusHandler
    set(value) {
        value?.let { setAudioFocusHandler(it) }
    }

/**
 * The player's global entry as some files name it: [PrismPlayer.instance] and [PrismPlayer.config] are
 * [Player.config].
 */
typealias PrismPlayer = Player
