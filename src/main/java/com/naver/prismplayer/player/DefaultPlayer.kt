package com.naver.prismplayer.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.audio.AudioAttributes
import com.naver.prismplayer.player.exocompat.FeatureDecoderSelector
import com.naver.prismplayer.player.exocompat.HlsVariantOrderInterceptor
import com.naver.prismplayer.player.exocompat.InterceptingHlsPlaylistParserFactory
import com.naver.prismplayer.player.exocompat.DashManifestInterceptingParser
import com.naver.prismplayer.player.exocompat.DashRepresentationFilterInterceptor
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoSize
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.DrmSource
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.PlayerView
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.analytics.InitCallback
import com.naver.prismplayer.analytics.ProgressNotifier
import com.naver.prismplayer.analytics.ReleaseCallback
import com.naver.prismplayer.analytics.VideoTrackChangedHandler
import com.naver.prismplayer.SourceType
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
import com.naver.prismplayer.multiview.FrameMetadataListener
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.VodSourceLoader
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
import com.google.android.exoplayer2.MediaItem as ExoMediaItem
import com.google.android.exoplayer2.Player as ExoPlayerState

/**
 * The player over ExoPlayer. [load] turns a source into a media through the loader its type names (a
 * [VodSource], [PlayInfoMediaSource], [LiveSource2], [LiveSource] or [AudioSource] through its API's loader, an
 * [AudioAnalyticsSource] as its base source with the audio platform's reports, a source of
 * [com.naver.prismplayer.overrideMedia] as its own source, filtered; else [loader], by default [DefaultLoader],
 * which sends every other type to its own loader; on the main thread), plays its first stream (an HLS or DASH stream as such, by [SourceType]) and reports
 * each [Player.State] it reaches to its listeners: LOADING, LOADED, PREPARING, INITIAL_BUFFERING
 * (BUFFERING once it has played), PLAYING or PAUSED by [playWhenReady], FINISHED at the end;
 * ERROR after the listeners' onError when the source cannot be loaded or played. Lives on the
 * thread that made it (the main thread). A load's config hooks ([PlayerView]) are called as the
 * media is set up (reset, then its playback params: the bitrate cap and adaptive switching), put on
 * the player (attach: LOADED), taken off (detach: at the next load or release), and when the
 * "PLAYER_PRIORITY" property changes. A playback error is first put to its [ErrorInterceptor]s: the
 * first retry decision plays the media again after its delay from where it was, with the features it
 * turns off (HLS chunkless preparation, hardware video decoders); with none it fails. Of a stream
 * set of video tracks it plays the one [VideoQualitySelector] picks for the params' video resolution;
 * [selectVideoTrack] plays another from where it is. A media with advertise info plays its ads first when the player
 * has an ad collection ([videoAdCollection]); an [OfflineMediaSource] is a download played from storage.
 */
class DefaultPlayer @JvmOverloads constructor(
    private val context: Context,
    private val loader: MediaLoader2 = DefaultLoader()
) : Player {
    /** The video resolution the current media's params ask for. */
    private var videoResolution = PlaybackParams().videoResolution

    /** The features the retries of the current media turned off. */
    private var disabledFeatures = emptySet<PlaybackFeature>()

    /** Decoders as [FeatureDecoderSelector] picks them for the features still on. */
    private val exoPlayer = ExoPlayer.Builder(context, DefaultRenderersFactory(context).setMediaCodecSelector { mime, secure, tunneling ->
        FeatureDecoderSelector(PlaybackFeature.defaultFeatures() - disabledFeatures).getDecoderInfos(mime, secure, tunneling)
    }).build()

    private val errorInterceptors = mutableListOf<ErrorInterceptor>()

    private var retryCount = 0

    private var errorSinceMs = 0L

    private val handler = Handler(Looper.getMainLooper())

    private val eventListeners = PlayerEventListener2.ListenerSet()

    private var loading: Disposable? = null

    /**
     * Whether the prepared media has been ready to play: a later wait is BUFFERING, not
     * INITIAL_BUFFERING.
     */
    private var hasBeenReady = false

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
        get() = if (isAvailable) exoPlayer.currentPosition else 0L

    override val duration: Long
        get() = if (isAvailable) exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L else 0L

    override val isLive: Boolean
        get() = isAvailable && exoPlayer.isCurrentMediaItemLive

    override val analytics = AnalyticsProperties()

    override val videoWidth: Int
        get() = if (isAvailable) exoPlayer.videoSize.width else 0

    override val videoHeight: Int
        get() = if (isAvailable) exoPlayer.videoSize.height else 0

    override var currentVideoTrack: VideoTrack2? = null
        private set

    override val videoTrackGroups: List<TrackGroup<VideoTrack2>>
        get() = media?.streams.orEmpty().map { set -> TrackGroup(set.id, set.streams.mapNotNull { it.videoTrack }) }
            .filter { it.isNotEmpty }

    /** The hooks of the current load. */
    private var loadConfig: PlayerView? = null

    override var playWhenReady = false
        set(value) {
            field = value
            if (isAvailable) exoPlayer.playWhenReady = value
        }

    private val exoListener = object : ExoPlayerState.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = updateState()

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updateState()

        override fun onPlayerError(error: PlaybackException) = retryOrFail(error)

        override fun onRenderedFirstFrame() = eventListeners.onRenderedFirstFrame()

        override fun onCues(cueGroup: com.google.android.exoplayer2.text.CueGroup) =
            eventListeners.onCueText(cueGroup.cues.joinToString("\n") { it.text ?: "" })

        override fun onVideoSizeChanged(videoSize: VideoSize) = eventListeners.onVideoSizeChanged(
            videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio
        )
    }

    init {
        exoPlayer.addListener(exoListener)
        // each video frame's release time and track (its format's id) to the multiview video view's listener
        exoPlayer.setVideoFrameMetadataListener { _, releaseTimeNs, format, _ ->
            (properties["MULTIVIEW_FRAME_METADATA"] as? FrameMetadataListener)?.onFrameAboutToBeRendered(releaseTimeNs, format.id ?: "")
        }
    }

    override var surface: android.view.Surface? = null
        set(value) {
            field = value
            if (isAvailable) exoPlayer.setVideoSurface(value)
        }

    override fun isPrepared() = state in PREPARED_STATES

    override fun play() {
        playWhenReady = true
    }

    override fun pause() {
        playWhenReady = false
    }

    override fun load(source: MediaSource2) = load(source) {}

    override fun load(source: MediaSource2, config: (PlayerView) -> Unit) {
        loading?.dispose()
        exoPlayer.stop()
        detachMedia()
        loadConfig = PlayerView().also(config)
        media = null
        currentVideoTrack = null
        throwable = null
        hasBeenReady = false
        isPlayingAd = false
        watchingTimeMs = 0L
        handler.removeCallbacksAndMessages(null)
        retryCount = 0
        disabledFeatures = emptySet()
        state = Player.State.LOADING
        loading = loadMedia(source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ prepare(it) }, { fail(PrismPlayerException.fromLoadCause(it)) })
    }

    /**
     * A source of [com.naver.prismplayer.overrideMedia] loads its own source (an API's too) and is filtered;
     * an API's source loads through its API's loader, any other through [loader].
     */
    private fun loadMedia(source: MediaSource2): Single<MediaItem> = when (source) {
        is DrmSource -> loadMedia(source.source).map { source.filter(it) }
        is VodSource -> VodSourceLoader().load(source, MediaLoader2.LoadParam2())
        is PlayInfoMediaSource -> PlayInfoLoader().load(source, MediaLoader2.LoadParam2())
        is LiveSource2 -> LiveLoader().load(source, MediaLoader2.LoadParam2())
        is LiveSource -> LiveResolver().load(source, MediaLoader2.LoadParam2())
        is AudioSource -> AudioSourceLoader().load(source, MediaLoader2.LoadParam2())
        is AudioAnalyticsSource -> AudioAnalyticsLoader(sourceLoader).load(source, MediaLoader2.LoadParam2())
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
        val params = PlaybackParams().also { loadConfig?.playbackParams?.invoke(media, it) }
        videoResolution = params.videoResolution
        val stream = if (streams.all { it.videoTrack != null }) {
            VideoQualitySelector.selectStream(streams, params.videoResolution, VideoQualitySelector.SelectionPolicy.DEFAULT_HIGH, params.videoResolution)
        } else streams.first()
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setMaxVideoBitrate(params.maxBitrate.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            .setForceHighestSupportedBitrate(!params.adaptiveStreaming)
            .build()
        this.media = media
        startTimeMs = System.currentTimeMillis()
        notifyAnalytics(InitCallback)
        state = Player.State.LOADED
        eventListeners.onLoaded()
        currentVideoTrack = stream.videoTrack
        val ads = videoAdCollection
        if (ads != null && media.advertise?.isValid == true) return playAds(ads, media, stream)
        prepareContent(media, stream)
    }

    private fun prepareContent(media: MediaItem, stream: MediaStream) {
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.setMediaSource(mediaSourceOf(exoItemOf(media, stream)))
        loadConfig?.attach?.invoke(this, media)
        state = Player.State.PREPARING
        exoPlayer.prepare()
    }

    /**
     * The media's ads before its content: its ad collection asks for them (the media's advertise info, the ad
     * container, this player as their [VideoAdPlayer]) and plays them; its events go to the listeners and analytics,
     * and the content is prepared when the collection resumes it.
     */
    private fun playAds(ads: VideoAdCollection, media: MediaItem, stream: MediaStream) {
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
            notifyAnalytics { listener, snippet -> listener.onAdEvent(snippet, event) }
            if (event.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                isPlayingAd = false
                prepareContent(media, stream)
            }
        }
    }

    private val adCallbacks = mutableListOf<VideoAdPlayer.Callback>()

    /** The ads play on this player's ExoPlayer; its end or failure goes to the ad's callbacks. */
    private val adPlayer = object : VideoAdPlayer {
        override fun loadAd(url: String) {
            isPlayingAd = true
            exoPlayer.setMediaSource(mediaSourceOf(ExoMediaItem.fromUri(url)))
            exoPlayer.prepare()
        }

        override fun playAd() {
            exoPlayer.playWhenReady = true
        }

        override fun stopAd() = exoPlayer.stop()

        override fun addCallback(callback: VideoAdPlayer.Callback) {
            adCallbacks += callback
        }

        override fun removeCallback(callback: VideoAdPlayer.Callback) {
            adCallbacks -= callback
        }
    }

    private fun exoItemOf(media: MediaItem, stream: MediaStream): ExoMediaItem {
        val subtitles = media.mediaTexts.orEmpty().mapNotNull { text ->
            text.uri?.let {
                ExoMediaItem.SubtitleConfiguration.Builder(it).setId(text.id).setLanguage(text.language)
                    .setMimeType(MimeTypes.TEXT_VTT).build()
            }
        }
        // The part of the media that plays (ClippingLoader's clip), Long.MIN_VALUE being ExoPlayer's end of source too.
        val clip = media.clip?.let { ExoMediaItem.ClippingConfiguration.Builder().setStartPositionMs(it.startMs).setEndPositionMs(it.endMs).build() }
        return ExoMediaItem.Builder().setUri(stream.uri).setMimeType(mimeTypeOf(stream.uri)).setSubtitleConfigurations(subtitles)
            .apply { if (clip != null) setClippingConfiguration(clip) }.build()
    }

    override fun selectVideoTrack(track: VideoTrack2) {
        val media = media ?: return
        val stream = media.streams.flatMap { it.streams }.firstOrNull { it.videoTrack === track }
        if (stream == null || track === currentVideoTrack || state == Player.State.STOPPED || state == Player.State.ERROR) return
        currentVideoTrack = track
        exoPlayer.setMediaSource(mediaSourceOf(exoItemOf(media, stream)), exoPlayer.currentPosition)
        exoPlayer.prepare()
        eventListeners.onVideoTrackChanged(track)
        notifyAnalytics(VideoTrackChangedHandler)
    }

    /** Media requests with the config's user agent and cookies. */
    private fun dataSourceFactory() = DefaultDataSource.Factory(context, createHttpDataSourceFactory())

    /**
     * An HLS stream's playlists through [ExtendedHlsPlaylistTracker] (a stuck one is told as such to the interceptors),
     * the variant nearest the params' video resolution first;
     * a DASH manifest with only the video and audio representations the player can use.
     */
    private fun mediaSourceOf(item: ExoMediaItem): MediaSource = streamSourceOf(item).let { source ->
        // The item's clip: DefaultMediaSourceFactory clips its own, the HLS and DASH factories don't.
        val clip = item.clippingConfiguration
        if (clip == ExoMediaItem.ClippingConfiguration.UNSET || source is ClippingMediaSource) source
        else ClippingMediaSource(source, Util.msToUs(clip.startPositionMs), Util.msToUs(clip.endPositionMs))
    }

    private fun streamSourceOf(item: ExoMediaItem): MediaSource =
        if (item.localConfiguration?.mimeType == MimeTypes.APPLICATION_M3U8) {
            HlsMediaSource.Factory(dataSourceFactory()).setPlaylistTrackerFactory(ExtendedHlsPlaylistTracker.FACTORY)
                .setPlaylistParserFactory(InterceptingHlsPlaylistParserFactory(listOf(HlsVariantOrderInterceptor(videoResolution))))
                .setAllowChunklessPreparation(PlaybackFeature.CHUNKLESS_PREPARATION !in disabledFeatures).createMediaSource(item)
        } else if (item.localConfiguration?.mimeType == MimeTypes.APPLICATION_MPD) {
            DashMediaSource.Factory(dataSourceFactory())
                .setManifestParser(DashManifestInterceptingParser(interceptors = listOf(DashRepresentationFilterInterceptor())))
                .createMediaSource(item)
        } else {
            DefaultMediaSourceFactory(dataSourceFactory()).createMediaSource(item)
        }

    /**
     * Asks the interceptors about a playback error (its count and how long the media has been
     * failing); a retry plays the same media again after the decision's delay, from where it was.
     */
    private fun retryOrFail(error: PlaybackException) {
        if (isPlayingAd) return adCallbacks.toList().forEach { it.onError() }
        val now = SystemClock.elapsedRealtime()
        if (retryCount == 0) errorSinceMs = now
        val media = media
        val item = exoPlayer.currentMediaItem
        val decision = errorInterceptors.toList().firstNotNullOfOrNull { it.decideRetry(error, retryCount, now - errorSinceMs, this) }
        if (decision == null || media == null || item == null) return fail(PrismPlayerException.fromPlayerCause(error))
        retryCount++
        disabledFeatures = disabledFeatures + decision.disabledFeatures
        val positionMs = exoPlayer.currentPosition
        handler.postDelayed({
            if (this.media === media && state != Player.State.STOPPED) {
                exoPlayer.setMediaSource(mediaSourceOf(item), positionMs)
                exoPlayer.prepare()
            }
        }, decision.delayMs)
    }

    private fun mimeTypeOf(uri: Uri): String? = when (SourceType.fromUri(uri)) {
        SourceType.HLS -> MimeTypes.APPLICATION_M3U8
        SourceType.DASH -> MimeTypes.APPLICATION_MPD
        else -> null
    }

    /**
     * Follows ExoPlayer's state while a media plays; a stop or an error holds until the next load.
     */
    private fun updateState() {
        if (isPlayingAd) return if (exoPlayer.playbackState == ExoPlayerState.STATE_ENDED) adCallbacks.toList().forEach { it.onEnded() } else Unit
        if (media == null || state == Player.State.STOPPED || state == Player.State.ERROR) return
        when (exoPlayer.playbackState) {
            ExoPlayerState.STATE_BUFFERING ->
                state = if (hasBeenReady) Player.State.BUFFERING else Player.State.INITIAL_BUFFERING
            ExoPlayerState.STATE_READY -> {
                hasBeenReady = true
                retryCount = 0
                state = if (exoPlayer.playWhenReady) Player.State.PLAYING else Player.State.PAUSED
            }
            ExoPlayerState.STATE_ENDED -> state = Player.State.FINISHED
        }
    }

    private fun detachMedia() {
        media?.let { loadConfig?.detach?.invoke(this, it) }
    }

    override fun setLoadControl(loadControl: com.google.android.exoplayer2.LoadControl?) {
        // ExoPlayer takes its load control when it is built: the player keeps its own.
    }

    /**
     * ExoPlayer asks for and gives up the audio focus as the player plays and pauses.
     */
    override fun setAudioFocusHandler(audioFocusHandler: AudioFocusHandler) {
        if (isAvailable) exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)
    }

    private fun fail(e: PrismPlayerException) {
        throwable = e
        eventListeners.onError(e)
        state = Player.State.ERROR
    }

    override fun seekTo(positionMs: Long): Boolean {
        if (media == null) return false
        accountWatching()
        exoPlayer.seekTo(positionMs)
        if (watchedPosition >= 0L) watchedPosition = positionMs
        return true
    }

    override fun stop() {
        loading?.dispose()
        handler.removeCallbacksAndMessages(null)
        exoPlayer.stop()
        if (state != Player.State.IDLE) state = Player.State.STOPPED
    }

    /**
     * A released player stays IDLE and unavailable; releasing it again does nothing.
     */
    override fun release() {
        if (!isAvailable) return
        loading?.dispose()
        handler.removeCallbacksAndMessages(null)
        detachMedia()
        notifyAnalytics(ReleaseCallback)
        analyticsListeners.clear()
        exoPlayer.removeListener(exoListener)
        exoPlayer.release()
        isAvailable = false
        media = null
        state = Player.State.IDLE
        eventListeners.release()
        eventListeners.clear()
    }

    private val properties = mutableMapOf<String, Any?>()

    override fun setProperty(key: String, value: Any?) {
        val previous = properties.put(key, value)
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
        accountWatching()
        watchedPosition = if (state == Player.State.PLAYING) position else -1L
        if (state == Player.State.PLAYING) handler.post(progress)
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
        bufferedPositionMs = if (isAvailable) exoPlayer.bufferedPosition else 0L,
        durationMs = duration,
        startTimeMs = startTimeMs,
        realTimeMs = if (startTimeMs > 0L) System.currentTimeMillis() - startTimeMs else 0L,
        watchingTimeMs = watchingTimeMs,
        isAd = isPlayingAd,
        videoTrack = currentVideoTrack,
        playbackSpeed = playbackSpeed
    ) }

    private fun notifyAnalytics(dispatch: (AnalyticsListener2, EventSnippet2) -> Unit) {
        if (analyticsListeners.isEmpty()) return
        val snippet = snippet()
        analyticsListeners.toList().forEach { dispatch(it, snippet) }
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
