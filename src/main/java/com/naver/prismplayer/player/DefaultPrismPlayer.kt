package com.naver.prismplayer.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.DrmSource
import com.naver.prismplayer.PlayerView
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.analytics.InitCallback
import com.naver.prismplayer.analytics.InitWithSourceCallback
import com.naver.prismplayer.analytics.ResetCallback
import com.naver.prismplayer.analytics.ProgressNotifier
import com.naver.prismplayer.analytics.ReleaseCallback
import com.naver.prismplayer.analytics.VideoTrackChangedHandler
import com.naver.prismplayer.DefaultLoader
import com.naver.prismplayer.PlayInfoLoader
import com.naver.prismplayer.PlayInfoMediaSource
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.LiveLoader
import com.naver.prismplayer.LiveResolver
import com.naver.prismplayer.LiveSource
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.AudioSourceLoader
import com.naver.prismplayer.AudioAnalyticsLoader
import com.naver.prismplayer.AudioAnalyticsSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.VodSourceLoader
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.start
import com.naver.prismplayer.utils.Cancelable
import io.reactivex.Single
import adplayer.ContentProgressProvider
import adplayer.VideoAdPlayer
import android.widget.FrameLayout
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.glad.applyCustomParamsForGlad
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdRequest
import com.naver.prismplayer.videoadvertise.VideoAdCollection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The app's player. [load] turns a source into a media through the loader its type names (a
 * [VodSource], [PlayInfoMediaSource], [LiveSource2], [LiveSource] or [AudioSource] through its API's loader, an
 * [AudioAnalyticsSource] as its base source with the audio platform's reports, a source of
 * [com.naver.prismplayer.overrideMedia] as its own source, filtered; else [loader], by default [DefaultLoader],
 * which sends every other type to its own loader; on the main thread) and plays it through the engine-level
 * player ([Player2]): a [BridgePlayer] over a [ProxyStreamPlayer] over the ExoPlayer engine [DefaultPlayer], given
 * the request [createConfiguration] makes of the media. It reports each [Player.State] it reaches to its listeners:
 * LOADING, LOADED, PREPARING, then the engine's INITIAL_BUFFERING (BUFFERING once it has played), PLAYING or
 * PAUSED by [playWhenReady], FINISHED at the end; ERROR after the listeners' onError when the source cannot be
 * loaded or played. Lives on the thread that made it (the main thread). A load's config hooks ([PlayerView]) are
 * called as the media is set up (reset, then its playback params: the bitrate cap and adaptive switching), put on
 * the player (attach: LOADED), taken off (detach: at the next load or release), and when the
 * "PLAYER_PRIORITY" property changes. A playback error the engine tells is first put to its [ErrorInterceptor]s: the
 * first retry decision plays the media again after its delay from where it was, with the features it
 * turns off (HLS chunkless preparation, hardware video decoders); with none it fails. Of a stream
 * set of video tracks it plays the one [VideoQualitySelector] picks for the params' video resolution (createConfiguration);
 * [selectVideoTrack] has the engine play another from where it is. A media with advertise info plays its ads first when
 * the player has an ad collection ([videoAdCollection]); an [OfflineMediaSource] is a download played from storage.
 * While a cast device is selected ([CastManager]) the media plays on the player its provider makes
 * ([CastProvider.playerFactory], [BridgePlayer.selectPlayer]), from where it was, and back here when it is unselected.
 */
class DefaultPrismPlayer @JvmOverloads constructor(
    private val context: Context,
    private val loader: MediaLoader2 = DefaultLoader()
) : Player {
    /** The interceptors of the engine's data requests (a setup's), which it is made with. */
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    /** The engine-level player the media plays on: here, [local]; on a cast device, its provider's. */
    private val local = ProxyStreamPlayer(context, null, dataInterceptors)

    private val player: Player2 = BridgePlayer(local)

    /** The request the media plays with. */
    private var request: PlaybackRequest? = null

    private var params = PlaybackParams()

    /** A cached media's read error, a templated HLS stream's error: retried without the cache, the templates. */
    private val errorInterceptors = mutableListOf<ErrorInterceptor>(CacheErrorRecovery(), HlsCacheErrorRecovery())

    /** The setup of each media (the config's: its analytics, params, live provider, audio focus, interceptors). */
    private val setup = Player.config().playbackEventListener()

    private var retryCount = 0

    private var errorSinceMs = 0L

    private val handler = Handler(Looper.getMainLooper())

    private val eventListeners = PlayerEventListener2.ListenerSet()

    private var loading: Disposable? = null

    override var state = Player.State.IDLE
        private set(value) {
            if (field != value) {
                field = value
                eventListeners.onStateChanged(value)
                updateWatching(value)
                if (value == Player.State.FINISHED) notifyAnalytics(ProgressNotifier)
                val error = if (value == Player.State.ERROR) throwable as? PrismPlayerException else null
                notifyAnalytics { listener, snippet -> listener.onPlayerStateChanged(snippet, value, error) }
            }
        }

    override var isPlayingAd = false
        private set

    override var metadata: List<com.naver.prismplayer.metadata.Metadata> = emptyList()

    override var videoAdCollection: VideoAdCollection? = null

    private var adDisplayContainer: AdDisplayContainer? = null

    override fun attachAdDisplayContainer(container: AdDisplayContainer?) {
        adDisplayContainer = container
    }

    override var isAvailable = true
        private set

    override var media: MediaItem? = null
        private set

    override var throwable: Throwable? = null
        private set

    override val position: Long
        get() = if (isAvailable) player.currentPosition else 0L

    override val duration: Long
        get() = if (isAvailable) player.duration else 0L

    override val isLive: Boolean
        get() = isAvailable && (request?.isLive == true || local.innerPlayer().isLive)

    override val analytics = AnalyticsProperties()

    private val adProperties = com.naver.prismplayer.analytics.AdProperties()

    override fun adProperties() = adProperties

    override val videoWidth: Int
        get() = if (isAvailable) player.videoWidth ?: 0 else 0

    override val videoHeight: Int
        get() = if (isAvailable) player.videoHeight ?: 0 else 0

    /** The video track playing: the one the media starts with, then the one the engine tells it selected. */
    private var videoTrack: VideoTrack2? = null

    /** A track set plays ([selectVideoTrack]); none turns the video off, a track set again turns it on. */
    override var currentVideoTrack: VideoTrack2?
        get() = videoTrack
        set(value) {
            if (isAvailable) player.setTrackDisabled(0, value == null)
            if (value == null) videoTrack = null else selectVideoTrack(value)
        }

    override val audioTrackGroups: List<TrackGroup<AudioTrack>>
        get() = media?.streams.orEmpty().map { set -> TrackGroup(set.id, set.streams.mapNotNull { it.audioTrack }) }
            .filter { it.isNotEmpty }

    /** The sound track of the stream the media plays (an audio's). */
    override var currentAudioTrack: AudioTrack? = null
        private set

    private var textTrack: com.naver.prismplayer.MediaText? = null

    /** The caption shown, one of [getTextTracks] (the engine's subtitle of its id); none hides them. */
    override var currentTextTrack: com.naver.prismplayer.MediaText?
        get() = textTrack
        set(value) {
            textTrack = value
            if (isAvailable) player.selectTrack(2, value?.id)
        }

    /**
     * The params the media plays with (the setup's, none before it fills them): their peak bitrate (a live's traffic
     * strategy's cap) the engine applies.
     */
    override var playbackParams: PlaybackParams? = null
        set(value) {
            field = value
            params = value ?: return
            if (isAvailable) local.innerPlayer().peakBitrate = value.peakBitrate
        }

    private val playingCallbacks = mutableListOf<PlayingAtCallback>()

    override fun addPlayingCallback(callback: PlayingAtCallback) {
        playingCallbacks += callback
    }

    /** While playing: the playing callbacks at their positions, every 100 ms; each runs once. */
    private val playingAt = object : Runnable {
        override fun run() {
            playingCallbacks.removeAll { it.check(position, duration) }
            handler.postDelayed(this, 100L)
        }
    }

    override val videoTrackGroups: List<TrackGroup<VideoTrack2>>
        get() = media?.streams.orEmpty().map { set -> TrackGroup(set.id, set.streams.mapNotNull { it.track as? VideoTrack2 }) }
            .filter { it.isNotEmpty }

    /** The hooks of the current load. */
    private var loadConfig: PlayerView? = null

    override var playWhenReady = false
        set(value) {
            field = value
            if (isAvailable) player.playWhenReady = value
        }

    /** The cast device the media plays on, while one is selected. */
    override var castDevice: CastProvider.CastDevice? = null
        private set

    private val castListener = object : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            val device = CastManager.selectedDevice
            if (device === castDevice || !isAvailable) return
            castDevice = device
            player.selectPlayer(CastManager.selectedProvider?.playerFactory?.takeIf { device != null })
        }
    }

    init {
        player.eventListener = ::onPlayerEvent
        CastManager.addEventListener(castListener)
        // the player's log reports (Nelo: its report server and token NativeSupport's keys), set up by the first player
        val app = context.applicationContext as? android.app.Application
        if (app != null && com.naver.prismplayer.logger.Nelo.logger == null) com.naver.prismplayer.logger.Nelo.init(app, app.packageName,
            app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty(), com.naver.prismplayer.PlayerCachePrefs(app).playerId, Player.region)
    }

    /** The app going to the background and coming back, as the analytics listeners hear it. */
    private val lifecycle = com.naver.prismplayer.LifecycleState.subscribe {
        if (it.isInBackground) notifyAnalytics(com.naver.prismplayer.analytics.BackgroundAction)
        else if (it.isInForeground) notifyAnalytics(com.naver.prismplayer.analytics.ForegroundCallback)
    }

    /** The last load's own analytics listeners ([PlayerView.addListener]) are reset and let go. */
    private fun resetLoadListeners() {
        val listeners = loadConfig?.listeners?.takeIf { it.isNotEmpty() } ?: return
        val snippet = snippet()
        listeners.forEach { ResetCallback(false)(it, snippet); analyticsListeners -= it }
    }

    override var surface: android.view.Surface? = null
        set(value) {
            field = value
            if (isAvailable) player.surface = value
        }

    override fun isPrepared() = state in PREPARED_STATES

    override fun play() {
        playWhenReady = true
    }

    override fun pause() {
        playWhenReady = false
    }

    /**
     * "SEND_AD_EVENT" with an ad log ([com.naver.prismplayer.videoadvertise.AdEventRequest] LOG): a GET of its "adLogUrl";
     * any other message goes to this player's listeners, as a private event.
     */
    override fun sendMessage(type: String, message: Any?) {
        if (type != "SEND_AD_EVENT") return eventListeners.onPrivateEvent(type, message)
        val request = message as? com.naver.prismplayer.videoadvertise.AdEventRequest ?: return
        val url = request.extras["adLogUrl"] as? String
        if (request.type != AdEvent.AdEventType.LOG || url == null) return
        com.naver.prismplayer.api.Http.get(url).executeAsSingle().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({}, { com.naver.prismplayer.logger.Logger.e("DefaultPrismPlayer", "ad log failed: $url", it) })
    }

    override fun load(source: MediaSource2) = load(source) {}

    override fun load(source: MediaSource2, config: (PlayerView) -> Unit) {
        loading?.dispose()
        resetLoadListeners()
        detachMedia()
        media = null
        player.stop()
        loadConfig = PlayerView().also { it.player = this }.also(config)
        request = null
        videoTrack = null
        currentAudioTrack = null
        textTrack = null
        throwable = null
        isPlayingAd = false
        metadata = emptyList()
        watchingTimeMs = 0L
        handler.removeCallbacksAndMessages(null)
        retryCount = 0
        state = Player.State.LOADING
        // the player's global config (Gpop: its API's answer, fetched once) before the media it plays with
        loading = Gpop.load().flatMap { loadMedia(source) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ prepare(it) }, { fail(PrismPlayerException.fromLoadCause(it)) })
    }

    /**
     * A source of [com.naver.prismplayer.overrideMedia] loads its own source (an API's too) and is filtered;
     * an API's source loads through its API's loader, any other through [loader].
     */
    private fun loadMedia(source: MediaSource2): Single<MediaItem> = when (source) {
        is DrmSource -> loadMedia(source.source).map { source.filter(it) }
        is com.naver.prismplayer.DrmTokenSource -> com.naver.prismplayer.WidevineTokenLoader(sourceLoader).load(source, MediaLoader2.LoadParam2())
        is VodSource -> VodSourceLoader().load(source, MediaLoader2.LoadParam2())
        is PlayInfoMediaSource -> PlayInfoLoader().load(source, MediaLoader2.LoadParam2())
        is LiveSource2 -> LiveLoader().load(source, MediaLoader2.LoadParam2())
        is LiveSource -> LiveResolver().load(source, MediaLoader2.LoadParam2())
        is AudioSource -> AudioSourceLoader().load(source, MediaLoader2.LoadParam2())
        is AudioAnalyticsSource -> AudioAnalyticsLoader(sourceLoader).load(source, MediaLoader2.LoadParam2())
        is com.naver.prismplayer.glad.GladMediaSource -> com.naver.prismplayer.glad.GladWrappingLoader(sourceLoader).load(source, MediaLoader2.LoadParam2())
        else -> loader.load(source, MediaLoader2.LoadParam2())
    }

    /** The player's own loading, for a loader that loads the source it wraps. */
    private val sourceLoader = object : MediaLoader2 {
        override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2) = loadMedia(source)
    }

    private fun prepare(media: MediaItem) {
        val streams = media.streams.firstOrNull()?.streams.orEmpty()
        if (streams.isEmpty()) return fail(PrismPlayerException.fromLoadCause(IllegalStateException("the media has no stream")))
        loadConfig?.reset?.invoke(this, media)
        // the config's setup of the media in place of the last one's (the global config's params, GpopMediaConverter),
        // then the load's own params
        setup.release(this)
        playbackParams = null
        setup.setup(this, media)
        playbackParams = (playbackParams ?: PlaybackParams()).also { loadConfig?.playbackParams?.invoke(media, it) }
        peakBitrate = -1L
        // the request by MediaPlaybackFactory's rules for the params, of the streams up to their highest resolution
        // (all of a set's when none is)
        val allowed = media.streams.map { set ->
            set.copy(set.streams.filter { (it.videoTrack?.resolution ?: 0) <= params.maxResolution }.ifEmpty { set.streams })
        }
        // with no stream of the params' resolution, the one nearest their default resolution (the selector's fallback)
        val asked = params.copy().also { p ->
            if (allowed.none { set -> set.streams.any { it.videoTrack?.resolution == p.videoResolution } }) p.videoResolution = params.defaultResolution
        }
        val request = createConfiguration(media.buildUpon().tracks(allowed).build(), playbackParams = asked)
        val stream = request.startStream!!
        this.media = media
        this.request = request.also { it.extra[DefaultPlayer.EXTRA_CLIP] = media.clip }
        // the load's options, the media's own cache key when they name none (the one a preload kept it under)
        request.options = (loadConfig?.options ?: PlayerOptions()).let { it.copy(cacheKey = it.cacheKey ?: media.mediaMeta.cacheKey) }
        startTimeMs = System.currentTimeMillis()
        loadConfig?.listeners?.forEach(::addAnalyticsListener)
        notifyAnalytics(InitCallback)
        notifyAnalytics(InitWithSourceCallback(this))
        state = Player.State.LOADED
        eventListeners.onLoaded()
        videoTrack = stream.track as? VideoTrack2
        currentAudioTrack = stream.audioTrack
        startLive(media)
        val ads = videoAdCollection
        if (ads != null && media.advertise?.isValid == true) return playAds(ads, media)
        prepareContent(media)
    }

    private fun prepareContent(media: MediaItem) {
        val request = request ?: return
        player.playWhenReady = playWhenReady
        loadConfig?.attach?.invoke(this, media)
        state = Player.State.PREPARING
        // a released player's engine (which a later prepare would start again) stays released
        if (isAvailable) player.prepare(request, params, true)
    }

    /**
     * What the engine tells: its states (followed while a media plays; a stop or an error holds until the next
     * load), its errors (retried or failed), a track it selected, and what the listeners hear through the
     * player's actions.
     */
    private fun onPlayerEvent(event: PlayerEvent2) {
        if (!isAvailable) return
        when (event) {
            is PlayerEvent2.StateChangedEvent -> updateState(event.state)
            is PlayerEvent2.ErrorEvent -> retryOrFail(event.error)
            is PlayerEvent2.TrackSelected -> if (event.trackType == 0) onVideoTrackSelected(event.id)
            is PlayerEvent2.RenderedFirstFrameEvent -> eventListeners.onRenderedFirstFrame().also { notifyAnalytics { listener, snippet -> listener.onRenderedFirstFrame(snippet) } }
            is PlayerEvent2.CueTextEvent -> CueTextAction(event).dispatch(eventListeners)
            is PlayerEvent2.VideoSizeEvent -> VideoSizeAction(event).dispatch(eventListeners)
            is PlayerEvent2.AdEvent -> AdEventAction(event).dispatch(eventListeners)
            is PlayerEvent2.AudioFocusEvent -> AudioFocusAction(event).dispatch(eventListeners)
            is PlayerEvent2.AudioSessionEvent -> AudioSessionAction(event).dispatch(eventListeners)
            is PlayerEvent2.DimensionEvent -> DimensionAction(event).dispatch(eventListeners)
            is PlayerEvent2.MetadataEvent -> MetadataAction(event).dispatch(eventListeners.also { metadata = event.metadata })
            is PlayerEvent2.LiveLatencyEvent -> LiveLatencyAction(event).dispatch(eventListeners)
            is PlayerEvent2.SeekStartedEvent -> SeekStartedWithPositionAction(event, true).dispatch(eventListeners)
            is PlayerEvent2.SeekFinishedEvent -> SeekFinishedAction(event, true).dispatch(eventListeners)
            is PlayerEvent2.ErrorInfo -> {} // the analytics' own (videoadvertise.InterceptError, ErrorRecovered)
        }
    }

    /** The engine's states while a media plays: an ad's end goes to its callbacks. */
    private fun updateState(engineState: Player.State) {
        if (isPlayingAd) return if (engineState == Player.State.FINISHED) adCallbacks.toList().forEach { it.onEnded() } else Unit
        if (media == null || state == Player.State.STOPPED || state == Player.State.ERROR) return
        when (engineState) {
            Player.State.INITIAL_BUFFERING, Player.State.BUFFERING, Player.State.FINISHED -> state = engineState
            Player.State.PLAYING, Player.State.PAUSED -> {
                retryCount = 0
                state = engineState
            }
            else -> Unit
        }
    }

    /**
     * The media's ads before its content: its ad collection asks for them (the media's advertise info, the ad
     * container, this player as their [VideoAdPlayer]) and plays them; its events go to the listeners and analytics,
     * and the content is prepared when the collection resumes it.
     */
    private fun playAds(ads: VideoAdCollection, media: MediaItem) {
        // a GLAD ad's request carries the media's ids (its custom params)
        val advertise = media.applyCustomParamsForGlad().advertise
        val request = AdRequest(
            adTagUri = advertise?.url, adInfo = advertise?.stream, contentDurationMs = media.duration,
            adDisplayContainer = adDisplayContainer ?: AdDisplayContainer(FrameLayout(context)),
            videoAdPlayer = adPlayer, contentProgressProvider = ContentProgressProvider { position }
        )
        ads.requestAds(request) { event ->
            if (this.media !== media || !isAvailable) return@requestAds
            eventListeners.onAdEvent(event)
            notifyAnalytics(com.naver.prismplayer.analytics.AdEvent(event))
            if (event.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                isPlayingAd = false
                prepareContent(media)
            }
        }
    }

    private val adCallbacks = mutableListOf<VideoAdPlayer.Callback>()

    /** The ads play on the engine (a request of the ad's stream); its end or failure goes to the ad's callbacks. */
    private val adPlayer = object : VideoAdPlayer {
        override fun loadAd(url: String) {
            if (!isAvailable) return
            isPlayingAd = true
            val stream = MediaStream(android.net.Uri.parse(url))
            val ad = createConfiguration(MediaItem(streams = listOf(MediaTrack(listOf(stream), "ad")), isAd = true), playbackParams = params)
            player.prepare(ad, params, true)
        }

        override fun playAd() {
            player.playWhenReady = true
        }

        override fun stopAd() = player.stop()

        override fun addCallback(callback: VideoAdPlayer.Callback) {
            adCallbacks += callback
        }

        override fun removeCallback(callback: VideoAdPlayer.Callback) {
            adCallbacks -= callback
        }
    }

    /** The engine plays the stream of [track] from where it is ([ProxyStreamPlayer.selectTrack]). */
    override fun selectVideoTrack(track: VideoTrack) {
        val media = media ?: return
        val stream = media.streams.flatMap { it.streams }.firstOrNull { it.videoTrack === track }
        if (stream == null || track === currentVideoTrack || state == Player.State.STOPPED || state == Player.State.ERROR) return
        player.selectTrack(0, track.id)
    }

    private fun onVideoTrackSelected(id: String?) {
        val track = media?.streams.orEmpty().flatMap { it.streams }.mapNotNull { it.track as? VideoTrack2 }.firstOrNull { it.id == id } ?: return
        videoTrack = track
        eventListeners.onVideoTrackChanged(track)
        notifyAnalytics(VideoTrackChangedHandler)
    }

    /**
     * Asks the interceptors about a playback error (its count and how long the media has been
     * failing); a retry plays the same media again after the decision's delay, from where it was.
     */
    private fun retryOrFail(error: Throwable) {
        if (isPlayingAd) return adCallbacks.toList().forEach { it.onError() }
        val now = SystemClock.elapsedRealtime()
        if (retryCount == 0) errorSinceMs = now
        val media = media
        val request = request
        val decision = errorInterceptors.toList().firstNotNullOfOrNull {
            it.decideRetry(error, retryCount, now - errorSinceMs, this) ?: it.handleError(error, retryCount, now - errorSinceMs, player)
        }
        if (decision == null || media == null || request == null) return fail(PrismPlayerException.fromPlayerCause(error))
        retryCount++
        val positionMs = player.currentPosition
        handler.postDelayed({
            if (this.media === media && state != Player.State.STOPPED) {
                this.request = request.copyWith(features = request.features - decision.disabledFeatures).also {
                    it.startPosition = positionMs
                    player.prepare(it, params, false)
                }
            }
        }, decision.delayMs)
    }

    private fun detachMedia() {
        media?.let { loadConfig?.detach?.invoke(this, it) }
        liveSubscription?.cancel()
        liveProvider?.stop()
    }

    override var liveProvider: LiveProvider? = null

    private var liveSubscription: Cancelable? = null

    /**
     * A live's status source (the one given, else the setup's, the live providers' factory's: the live cloud's polling for a live
     * that has its API, else the status it was loaded with), bound to this player; its statuses go to the listeners.
     */
    private fun startLive(media: MediaItem) {
        val provider = liveProvider ?: return
        provider.command(LiveProvider.ACTION_BIND_PLAYER, this)
        // a live watched back: its time shift is this player's distance behind the live
        (provider as? com.naver.prismplayer.live.TimeMachineLiveProvider)?.timeShiftAdjuster?.start(player)
        liveSubscription = provider.subscribe(object : LiveProvider.Observer {
            // a time machine's extra holds the status still pending for the viewer and the provider's own extra
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                val (pendingStatus, metadata) = com.naver.prismplayer.live.destructureLiveExtra(extra)
                eventListeners.onLiveStatusChanged(liveStatus, pendingStatus)
                metadata?.let { eventListeners.onLiveMetadataChanged(it) }
            }

            override fun onError(e: Throwable) = Unit
        })
        provider.start(media)
    }

    override val extras = mutableMapOf<String, Any?>()

    override fun setLoadControl(loadControl: com.google.android.exoplayer2.LoadControl?) {
        // ExoPlayer takes its load control when it is built: the player keeps its own.
    }

    /**
     * The engine asks for and gives up the audio focus as it plays and pauses.
     */
    override fun setAudioFocusHandler(audioFocusHandler: AudioFocusHandler) {
        properties["AUDIO_FOCUS"] = audioFocusHandler
        if (isAvailable) player.dispatchAction(PlayerAction("AUDIO_FOCUS", audioFocusHandler))
    }

    private fun fail(e: PrismPlayerException) {
        throwable = e
        eventListeners.onError(e)
        state = Player.State.ERROR
    }

    override fun seekTo(positionMs: Long): Boolean {
        if (media == null) return false
        accountWatching()
        player.seekTo(positionMs)
        if (watchedPosition >= 0L) watchedPosition = positionMs
        return true
    }

    override fun stop() {
        loading?.dispose()
        handler.removeCallbacksAndMessages(null)
        player.stop()
        if (state != Player.State.IDLE) state = Player.State.STOPPED
    }

    /**
     * A released player stays IDLE and unavailable; releasing it again does nothing.
     */
    override fun release() {
        if (!isAvailable) return
        loading?.dispose()
        handler.removeCallbacksAndMessages(null)
        resetLoadListeners()
        lifecycle.run()
        detachMedia()
        notifyAnalytics(ReleaseCallback)
        setup.release(this)
        analyticsListeners.clear()
        CastManager.removeEventListener(castListener)
        player.eventListener = null
        player.release()
        isAvailable = false
        media = null
        state = Player.State.IDLE
        eventListeners.release()
        eventListeners.clear()
    }

    private val properties = mutableMapOf<String, Any?>()

    override fun getAttribute(key: String): Any? = properties[key]

    /** The engine's audio effects: the media's normalization once it plays, and what is set here. */
    override var audioEffects: Set<com.naver.prismplayer.player.audio.AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    /** The processors the engine's renderers run: the engine's next ExoPlayer (at its first load) takes them. */
    override var audioProcessorFactories: Array<com.naver.prismplayer.player.audio.AudioProcessor2.Factory>?
        get() = local.innerPlayer().audioProcessorFactories
        set(value) {
            local.innerPlayer().audioProcessorFactories = value
        }

    /** A property is kept, and given to the engine as an action of its name ("MULTIVIEW_FRAME_METADATA"). */
    override fun setProperty(key: String, value: Any?) {
        val previous = properties.put(key, value)
        player.dispatchAction(PlayerAction(key, value))
        if (key == "PLAYER_PRIORITY" && value is Int && value != previous) {
            loadConfig?.priorityChanged?.invoke(this, value, previous as? Int ?: PlayerFocus.EMPTY)
        }
    }

    override fun addEventListener(listener: PlayerEventListener2) {
        eventListeners.add(listener)
    }

    override fun removeEventListener(listener: PlayerEventListener2) {
        eventListeners.remove(listener)
    }

    private val analyticsListeners = mutableListOf<AnalyticsListener2>()

    override fun addAnalyticsListener(listener: AnalyticsListener2) {
        analyticsListeners += listener
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener2) {
        analyticsListeners -= listener
    }

    /**
     * When the media was loaded, and how much of it has played (ms): while playing, the position
     * moved on from [watchedPosition].
     */
    private var startTimeMs = 0L
    private var watchingTimeMs = 0L
    private var watchedPosition = -1L

    /** While playing: the analytics' progress now, then every second. */
    private val progress = object : Runnable {
        override fun run() {
            notifyAnalytics(ProgressNotifier)
            handler.postDelayed(this, 1000L)
        }
    }

    private fun updateWatching(state: Player.State) {
        handler.removeCallbacks(progress)
        handler.removeCallbacks(playingAt)
        accountWatching()
        watchedPosition = if (state == Player.State.PLAYING) position else -1L
        if (state == Player.State.PLAYING) {
            handler.post(progress)
            handler.post(playingAt)
        }
    }

    private fun accountWatching() {
        if (watchedPosition < 0L) return
        val now = position
        if (now > watchedPosition) watchingTimeMs += now - watchedPosition
        watchedPosition = now
    }

    private fun snippet() = accountWatching().let { EventSnippet2(
        mediaItem = media,
        playerState = state,
        currentPositionMs = position,
        bufferedPositionMs = if (isAvailable) player.bufferedPosition else 0L,
        durationMs = duration,
        startTimeMs = startTimeMs,
        realTimeMs = if (startTimeMs > 0L) System.currentTimeMillis() - startTimeMs else 0L,
        watchingTimeMs = watchingTimeMs,
        isAd = isPlayingAd,
        videoTrack = videoTrack,
        playbackSpeed = playbackSpeed
    ) }

    private fun notifyAnalytics(dispatch: (AnalyticsListener2, EventSnippet2) -> Unit) {
        if (analyticsListeners.isEmpty()) return
        // each listener's snapshot is taken as it is told: one before it may have changed the player (paused it)
        analyticsListeners.toList().forEach { dispatch(it, snippet()) }
    }

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.add(interceptor)
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.remove(interceptor)
    }

    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
        errorInterceptors.add(interceptor)
    }

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
        errorInterceptors.remove(interceptor)
    }

    private companion object {
        /** The states in which a media is ready or has played to its end. */
        val PREPARED_STATES = setOf(Player.State.PLAYING, Player.State.BUFFERING, Player.State.PAUSED, Player.State.FINISHED)
    }
}
