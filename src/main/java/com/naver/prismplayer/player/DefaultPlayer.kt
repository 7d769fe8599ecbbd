package com.naver.prismplayer.player

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.naver.prismplayer.utils.createMediaDrmCallback
import com.naver.prismplayer.utils.createMediaDrmConfiguration
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.naver.prismplayer.ClippingRange
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.multiview.FrameMetadataListener
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.audio.AudioEffectController
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.audio.AudioProcessor2
import com.naver.prismplayer.player.audio.createAudioEffect
import com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory
import com.naver.prismplayer.player.exocompat.toExoTrackType
import com.naver.prismplayer.player.exocompat.DashManifestInterceptingParser
import com.naver.prismplayer.player.exocompat.DashRepresentationFilterInterceptor
import com.naver.prismplayer.player.exocompat.FeatureDecoderSelector
import com.naver.prismplayer.player.exocompat.HlsVariantOrderInterceptor
import com.naver.prismplayer.player.exocompat.InterceptingHlsPlaylistParserFactory
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.naver.prismplayer.player.trackselection.bitrateRule
import com.naver.prismplayer.player.trackselection.createFactory
import com.naver.prismplayer.security.securedFor
import com.naver.prismplayer.metadata.updatedWith
import com.naver.prismplayer.player.upstream.HlsTemplateDataSource
import com.google.android.exoplayer2.MediaItem as ExoMediaItem
import com.google.android.exoplayer2.Player as ExoPlayerState

/**
 * The engine-level player over ExoPlayer 2.19.1. [load] (also [prepare]) plays a [PlaybackRequest]'s stream: the
 * one of its selected video track (`selectedTrack[0]`), else its start stream, else the first of its stream set
 * (an HLS or DASH stream as such, by [SourceType]; its text tracks as subtitles; its clip, [EXTRA_CLIP]) from its
 * start position, with its features (HLS chunkless preparation, hardware decoders) and its params' bitrate cap and
 * adaptive switching. It tells [eventListener] each [Player.State] it reaches: PREPARING (a reset load),
 * INITIAL_BUFFERING (BUFFERING once it has played), PLAYING or PAUSED by [playWhenReady], FINISHED at the end;
 * STOPPED after [stop]; a playback error goes through [onError] (the error, then IDLE). Its video size, first
 * frame and cues are told as their [PlayerEvent2]s. Its ExoPlayer is made at the first load, and again at a load
 * after [release] ([BridgePlayer] releases the local player when it hands the playback to a remote one, and
 * prepares it again when it comes back). Lives on the thread that made it (the main thread).
 */
class DefaultPlayer @JvmOverloads constructor(
    private val context: Context,
    audioFocusHandler: AudioFocusHandler? = null
) : ErrorHandlingPlayer {
    /** The features the request plays with: the decoders are picked by them. */
    private var features = PlaybackFeature.defaultFeatures()

    /** ExoPlayer, made at the first load after the player was made or released. */
    private var exo: ExoPlayer? = null

    private val exoPlayer: ExoPlayer
        get() = exo ?: ExoPlayer.Builder(context, ExtendedRenderersFactory(context, audioProcessorChain = createAudioEffect(audioProcessorFactories, audioEffectParams).also { audioEffect = it }, features = features).setMediaCodecSelector { mime, secure, tunneling ->
            FeatureDecoderSelector(features).getDecoderInfos(mime, secure, tunneling)
        }).setTrackSelector(DefaultTrackSelector(context, ExoTrackSelection.Factory { d, m, id, t -> createFactory(playbackParams, playbackParams.bitrateRule).createTrackSelections(d, m, id, t) }))
            .build().also { exo = it; setUp(it) }

    private val released: Boolean
        get() = exo == null

    private var audioFocus = audioFocusHandler != null

    /** Whether the request has been ready to play: a later wait is BUFFERING, not INITIAL_BUFFERING. */
    private var hasBeenReady = false

    override var state = Player.State.IDLE
        set(value) {
            if (field != value) {
                field = value
                eventListener?.invoke(PlayerEvent2.StateChangedEvent(value))
            }
        }

    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    override var analyticsEventListener: ((PlayerEvent) -> Unit)? = null

    override var currentStream: MediaStream? = null

    override var throwable: Throwable? = null

    override var mediaStreamSource: PlaybackRequest? = null

    override var playbackParams = PlaybackParams()

    override var playbackSpeed = 1f
        set(value) {
            field = value
            if (!released) exoPlayer.setPlaybackSpeed(value)
        }

    override var volume = 1f
        set(value) {
            field = value
            if (!released) exoPlayer.volume = value
        }

    override var surface: Surface? = null
        set(value) {
            field = value
            if (!released) exoPlayer.setVideoSurface(value)
        }

    override var playWhenReady = false
        set(value) {
            field = value
            if (!released) exoPlayer.playWhenReady = value
        }

    /** The effects the audio processors apply (on the playback thread); a request's loudness normalization replaces the one there. */
    override var audioEffectParams: Set<AudioEffectParams>? = null
        set(value) {
            field = value
            audioEffect?.applyAudioEffects(value)
        }

    /** The host's audio processors ([Player.audioProcessorFactories]): the next ExoPlayer's renderers run them. */
    var audioProcessorFactories: Array<AudioProcessor2.Factory>? = null

    /** The processors of the ExoPlayer's renderers, made with it from [audioProcessorFactories]; null for none. */
    private var audioEffect: AudioEffectController? = null

    override val playingAd: Boolean
        get() = mediaStreamSource?.isAd == true

    override var prepared = false

    /** The timed metadata of the request's stream (a live's timestamps) so far. */
    private var metadata: List<com.naver.prismplayer.metadata.Metadata> = emptyList()

    /** A cap under the params' highest video bitrate (a live's traffic strategy's peak bitrate); -1 for none. */
    var peakBitrate = -1L
        set(value) {
            field = value
            if (!released) exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
                .setMaxVideoBitrate(maxVideoBitrate()).build()
        }

    private fun maxVideoBitrate() =
        minOf(playbackParams.maxBitrate, peakBitrate.takeIf { it > 0 } ?: Long.MAX_VALUE, Int.MAX_VALUE.toLong()).toInt()

    /** What [dispatchAction] was given, by name: "MULTIVIEW_FRAME_METADATA" (a [FrameMetadataListener]), "AUDIO_FOCUS". */
    private val actions = mutableMapOf<String, Any?>()

    private val exoListener = object : ExoPlayerState.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = updateState()

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updateState()

        override fun onPlayerError(error: PlaybackException) = onError(error)

        override fun onRenderedFirstFrame() {
            eventListener?.invoke(PlayerEvent2.RenderedFirstFrameEvent(0))
        }

        override fun onMetadata(metadata: com.google.android.exoplayer2.metadata.Metadata) {
            this@DefaultPlayer.metadata = this@DefaultPlayer.metadata.updatedWith(metadata)
            eventListener?.invoke(PlayerEvent2.MetadataEvent(this@DefaultPlayer.metadata))
        }

        override fun onCues(cueGroup: com.google.android.exoplayer2.text.CueGroup) {
            eventListener?.invoke(PlayerEvent2.CueTextEvent(cueGroup.cues.joinToString("\n") { it.text ?: "" }))
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            eventListener?.invoke(PlayerEvent2.VideoSizeEvent(
                videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio
            ))
        }
    }

    /** A new ExoPlayer takes the player's listener, surface, volume, speed, play-when-ready and audio focus. */
    private fun setUp(exoPlayer: ExoPlayer) {
        exoPlayer.addListener(exoListener)
        // the processors apply effects on the playback thread; what they tell comes to the listeners on this one
        audioEffect?.let { effect ->
            val handler = android.os.Handler(context.mainLooper)
            effect.playbackLooper = exoPlayer.playbackLooper
            effect.eventListener = { e -> handler.post { eventListener?.invoke(e) } }
            effect.analyticsEventListener = { e -> handler.post { analyticsEventListener?.invoke(e) } }
        }
        if (audioFocus) exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)
        // each video frame's release time and track (its format's id) to the multiview video view's listener
        exoPlayer.setVideoFrameMetadataListener { _, releaseTimeNs, format, _ ->
            (actions["MULTIVIEW_FRAME_METADATA"] as? FrameMetadataListener)?.onFrameAboutToBeRendered(releaseTimeNs, format.id ?: "")
        }
        exoPlayer.setVideoSurface(surface)
        exoPlayer.volume = volume
        exoPlayer.setPlaybackSpeed(playbackSpeed)
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun prepare(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) =
        load(mediaStreamSource, playbackParams, reset)

    /**
     * Plays the request's stream from its start position (0: the stream's default position); a [reset] load starts
     * over (PREPARING, INITIAL_BUFFERING), another (a retry, another track) goes on buffering.
     */
    fun load(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) {
        val streams = mediaStreamSource.streamSets.flatMap { it.streams }
        val selected = mediaStreamSource.selectedTrack[0]
        val stream = streams.firstOrNull { selected != null && it.id == selected } ?: mediaStreamSource.startStream
            ?: mediaStreamSource.streamSets.getOrNull(mediaStreamSource.selectedTrackGroupIndex)?.streams?.firstOrNull()
            ?: streams.first()
        this.mediaStreamSource = mediaStreamSource
        this.playbackParams = playbackParams
        currentStream = stream
        features = mediaStreamSource.features
        throwable = null
        mediaStreamSource.audioNormalizeParam?.let { p -> audioEffectParams = audioEffectParams.orEmpty().filterNot { it is AudioNormalizeParams }.toSet() + p }
        if (reset) {
            hasBeenReady = false
            prepared = false
            metadata = emptyList()
        }
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setMaxVideoBitrate(maxVideoBitrate())
            .setForceHighestSupportedBitrate(!playbackParams.adaptiveStreaming)
            .build()
        exoPlayer.playWhenReady = playWhenReady
        val source = mediaSourceOf(exoItemOf(mediaStreamSource, stream), playbackParams.videoResolution)
        val startPosition = mediaStreamSource.startPosition
        if (startPosition > 0L) exoPlayer.setMediaSource(source, startPosition) else exoPlayer.setMediaSource(source)
        if (reset || state == Player.State.STOPPED || state == Player.State.IDLE) state = Player.State.PREPARING
        exoPlayer.prepare()
    }

    private fun exoItemOf(request: PlaybackRequest, stream: MediaStream): ExoMediaItem {
        val subtitles = request.textTracks.orEmpty().mapNotNull { text ->
            text.uri?.let {
                ExoMediaItem.SubtitleConfiguration.Builder(it).setId(text.id).setLanguage(text.language)
                    .setMimeType(MimeTypes.TEXT_VTT).build()
            }
        }
        // The part of the media that plays (ClippingLoader's clip), Long.MIN_VALUE being ExoPlayer's end of source too.
        val clip = (request.extra[EXTRA_CLIP] as? ClippingRange)?.let {
            ExoMediaItem.ClippingConfiguration.Builder().setStartPositionMs(it.startMs).setEndPositionMs(it.endMs).build()
        }
        // a stream's DRM (its first framework protection this device plays: its licence address and request headers)
        return ExoMediaItem.Builder().setUri(stream.uri).setMimeType(mimeTypeOf(stream.uri)).setSubtitleConfigurations(subtitles)
            .setDrmConfiguration(createMediaDrmConfiguration(stream.protections))
            .apply { if (clip != null) setClippingConfiguration(clip) }.build()
    }

    /**
     * Media requests with the config's user agent and cookies and the params' timeouts; an HLS stream of segment
     * templates ([PlaybackRequest.manifestResource]) with the playlists written here; a secure live's with its token.
     */
    private fun dataSourceFactory() = DefaultDataSource.Factory(context, createHttpDataSourceFactory(connectTimeoutMs = playbackParams.connectionTimeoutMs, readTimeoutMs = playbackParams.readTimeoutMs))
        .let { f -> mediaStreamSource?.manifestResource?.let { HlsTemplateDataSource.Factory(f, it, { uri -> uri.toString() }) } ?: f }
        .securedFor(context, mediaStreamSource?.streamSets)
        .let { f -> cacheKey()?.let { PlayerCache.createCacheUpstreamFactory(context, it, f, options.cacheMode == CacheMode.READ_WRITE) } ?: f }

    /**
     * The key the request plays through the player's cache under ([PlayerOptions]; else its media id) while its
     * cache feature is on and its load asks for the cache; null: it doesn't.
     */
    private fun cacheKey(): String? = (options.cacheKey ?: mediaStreamSource?.mediaId)
        ?.takeIf { PlaybackFeature.PLAYBACK_CACHE in features && options.cacheMode != CacheMode.NONE }

    /**
     * An HLS stream's playlists through [ExtendedHlsPlaylistTracker] (a stuck one is told as such to the interceptors),
     * the variant nearest the params' video resolution first;
     * a DASH manifest with only the video and audio representations the player can use.
     */
    private fun mediaSourceOf(item: ExoMediaItem, videoResolution: Int): MediaSource = streamSourceOf(item, videoResolution).let { source ->
        // The item's clip: DefaultMediaSourceFactory clips its own, the HLS and DASH factories don't.
        val clip = item.clippingConfiguration
        if (clip == ExoMediaItem.ClippingConfiguration.UNSET || source is ClippingMediaSource) source
        else ClippingMediaSource(source, Util.msToUs(clip.startPositionMs), Util.msToUs(clip.endPositionMs))
    }

    private fun streamSourceOf(item: ExoMediaItem, videoResolution: Int): MediaSource =
        if (item.localConfiguration?.mimeType == MimeTypes.APPLICATION_M3U8) {
            HlsMediaSource.Factory(dataSourceFactory()).setPlaylistTrackerFactory(ExtendedHlsPlaylistTracker.FACTORY)
                .setPlaylistParserFactory(InterceptingHlsPlaylistParserFactory(listOf(HlsVariantOrderInterceptor(videoResolution))))
                .setAllowChunklessPreparation(PlaybackFeature.CHUNKLESS_PREPARATION in features)
                .setDrmSessionManagerProvider(createMediaDrmCallback()).createMediaSource(item)
        } else if (item.localConfiguration?.mimeType == MimeTypes.APPLICATION_MPD) {
            DashMediaSource.Factory(dataSourceFactory())
                .setManifestParser(DashManifestInterceptingParser(interceptors = listOf(DashRepresentationFilterInterceptor())))
                .setDrmSessionManagerProvider(createMediaDrmCallback()).createMediaSource(item)
        } else {
            DefaultMediaSourceFactory(dataSourceFactory()).setDrmSessionManagerProvider(createMediaDrmCallback()).createMediaSource(item)
        }

    private fun mimeTypeOf(uri: Uri): String? = when (SourceType.fromUri(uri)) {
        SourceType.HLS -> MimeTypes.APPLICATION_M3U8
        SourceType.DASH -> MimeTypes.APPLICATION_MPD
        else -> null
    }

    /** Follows ExoPlayer's state while a request plays; a stop or an error holds until the next load. */
    private fun updateState() {
        if (mediaStreamSource == null || state == Player.State.STOPPED || state == Player.State.IDLE) return
        when (exoPlayer.playbackState) {
            ExoPlayerState.STATE_BUFFERING ->
                state = if (hasBeenReady) Player.State.BUFFERING else Player.State.INITIAL_BUFFERING
            ExoPlayerState.STATE_READY -> {
                hasBeenReady = true
                prepared = true
                state = if (exoPlayer.playWhenReady) Player.State.PLAYING else Player.State.PAUSED
            }
            ExoPlayerState.STATE_ENDED -> state = Player.State.FINISHED
        }
    }

    /** The track [id] of a type: a text track by its id (null: none); another type is the request's stream. */
    override fun selectTrack(trackType: Int, id: String?) {
        if (trackType != 2 || released) return
        val group = exoPlayer.currentTracks.groups.firstOrNull { g ->
            g.type == C.TRACK_TYPE_TEXT && (0 until g.length).any { g.getTrackFormat(it).id == id }
        }
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, group == null)
            .apply { if (group != null) setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, 0)) }
            .build()
    }

    override fun dispatchAction(action: PlayerAction) {
        actions[action.name] = action.value
        if (action.name == "AUDIO_FOCUS") audioFocus = action.value != null
        if (action.name == "AUDIO_FOCUS" && !released) exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, audioFocus)
        // a deep pause (a live paused a while in the background: LiveDeepPauseHelper) lets go of the stream; waking loads it again
        if (action.name == "DEEP_PAUSE" && !released && mediaStreamSource != null) if (action.value == true) exoPlayer.stop() else exoPlayer.prepare()
    }

    override val currentTrackMap: Map<Int, String?>
        get() = mediaStreamSource?.selectedTrack.orEmpty()

    override val videoWidth: Int?
        get() = if (released) null else exoPlayer.videoSize.width

    override val videoHeight: Int?
        get() = if (released) null else exoPlayer.videoSize.height

    override val contentPosition: Long
        get() = currentPosition

    override val contentDuration: Long
        get() = duration

    override val currentPosition: Long
        get() = if (released) 0L else exoPlayer.currentPosition

    override val duration: Long
        get() = if (released) 0L else exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L

    override val bufferedPosition: Long
        get() = if (released) 0L else exoPlayer.bufferedPosition

    /** Whether the stream playing is a live one (ExoPlayer's). */
    val isLive: Boolean
        get() = !released && exoPlayer.isCurrentMediaItemLive

    override fun seekTo(positionMs: Long) {
        if (!released) exoPlayer.seekTo(positionMs)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        if (released) return
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(exoTrackType(trackType), disabled).build()
    }

    override fun isTrackDisabled(trackType: Int): Boolean =
        !released && exoTrackType(trackType) in exoPlayer.trackSelectionParameters.disabledTrackTypes

    private fun exoTrackType(trackType: Int) = trackType.toExoTrackType()

    override fun stop() {
        if (released) return
        exoPlayer.stop()
        if (state != Player.State.IDLE) state = Player.State.STOPPED
    }

    /** A released player is IDLE (releasing it again does nothing) until it is given another request. */
    override fun release() {
        val exoPlayer = exo ?: return
        exoPlayer.removeListener(exoListener)
        exoPlayer.release()
        exo = null
        state = Player.State.IDLE
    }

    companion object {
        /** The request's extra that holds the part of the media that plays (a [ClippingRange]). */
        const val EXTRA_CLIP = "extra_clip"
    }
}
