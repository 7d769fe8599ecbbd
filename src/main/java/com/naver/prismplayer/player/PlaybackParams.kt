package com.naver.prismplayer.player

/**
 * The parameters a media plays with, as the player's listeners are told of their change: whether
 * the player switches qualities by the bandwidth ([adaptiveStreaming]) and the highest bitrate it
 * may choose (bits per second), and the quality it starts with.
 */
class PlaybackParams {
    var adaptiveStreaming = true
        private set

    var maxBitrate = Long.MAX_VALUE
        private set

    /** A cap under [maxBitrate] (bps; -1 for none) set while the media plays (PlayerExtensionsKt2's peakBitrate: a live's traffic strategy's). */
    var peakBitrate = -1L

    /** The resolution (height) whose stream a media starts with: else the nearest below, then above. */
    var videoResolution = 720

    // What a media's params factory sets (PlayerFactory, the global config's GpopMediaConverter): the bandwidth
    // estimate and bitrate it starts with (bps), the quality it starts with, picks by default ([defaultResolution]:
    // with no stream of [videoResolution], the nearest below, then above) and may not exceed ([maxResolution]), the
    // media requests' timeouts (ms), whether it starts fast, and its buffer (ms). The player reads the resolutions
    // and timeouts; ExoPlayer takes its buffer and bandwidth meter when it is built.
    var initialBitrateEstimate = 0L
    var initialBitrate = 0L
    var initialResolution = 720
    var defaultResolution = 720
    var maxResolution = Int.MAX_VALUE
    var connectionTimeoutMs = 8000
    var readTimeoutMs = 8000
    var fastStart = false
    var minBufferMs = 0
    var maxBufferMs = 0
    var bufferForPlaybackMs = 0
    var bufferForPlaybackAfterRebufferMs = 0

    /** The Dolby Vision content's video renderers ([VideoRendererFactory]); the player's own renderers play it. */
    var videoRendererFactory: VideoRendererFactory? = null
        private set

    fun setVideoRendererFactory(factory: VideoRendererFactory?) {
        videoRendererFactory = factory
    }

    /** Makes the params a media plays with. */
    interface Factory {
        fun create(media: com.naver.prismplayer.MediaItem): PlaybackParams
    }

    fun setAdaptiveStreaming(adaptiveStreaming: Boolean) {
        this.adaptiveStreaming = adaptiveStreaming
    }

    fun setMaxBitrate(maxBitrate: Long) {
        this.maxBitrate = maxBitrate
    }

    // The buffers (ms) and the adaptive selection's rules (trackselection.createFactory): ExoPlayer's defaults.
    var minLoadBufferMs = 50_000
    var maxLoadBufferMs = 50_000
    var minBufferForPlaybackMs = 2_500
    var minBufferForPlaybackAfterRebufferMs = 5_000
    var prepareBufferForPlaybackMs = 2_500
    var prepareBufferForPlaybackAfterRebufferMs = 5_000
    var minDurationForQualityIncreaseMs = 10_000
    var maxDurationForQualityDecreaseMs = 25_000
    var minDurationToRetainAfterDiscardMs = 25_000
    var bandwidthFraction = 0.7f
    var bufferedFractionToLive = 0.75f

    /** These params with the given buffers and bandwidth fraction (PlaybackParamsKt). */
    fun copy(
        minLoadBufferMs: Int = this.minLoadBufferMs, maxLoadBufferMs: Int = this.maxLoadBufferMs,
        minBufferForPlaybackMs: Int = this.minBufferForPlaybackMs,
        minBufferForPlaybackAfterRebufferMs: Int = this.minBufferForPlaybackAfterRebufferMs,
        prepareBufferForPlaybackMs: Int = this.prepareBufferForPlaybackMs,
        prepareBufferForPlaybackAfterRebufferMs: Int = this.prepareBufferForPlaybackAfterRebufferMs,
        bandwidthFraction: Float = this.bandwidthFraction,
        peakBitrate: Long = this.peakBitrate
    ) = PlaybackParams().also {
        it.peakBitrate = peakBitrate; it.initialBitrateEstimate = initialBitrateEstimate; it.initialBitrate = initialBitrate
        it.initialResolution = initialResolution; it.defaultResolution = defaultResolution; it.maxResolution = maxResolution
        it.connectionTimeoutMs = connectionTimeoutMs; it.readTimeoutMs = readTimeoutMs; it.fastStart = fastStart
        it.minBufferMs = minBufferMs; it.maxBufferMs = maxBufferMs; it.bufferForPlaybackMs = bufferForPlaybackMs
        it.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs; it.videoRendererFactory = videoRendererFactory
        it.adaptiveStreaming = adaptiveStreaming; it.maxBitrate = maxBitrate; it.videoResolution = videoResolution
        it.minLoadBufferMs = minLoadBufferMs; it.maxLoadBufferMs = maxLoadBufferMs
        it.minBufferForPlaybackMs = minBufferForPlaybackMs
        it.minBufferForPlaybackAfterRebufferMs = minBufferForPlaybackAfterRebufferMs
        it.prepareBufferForPlaybackMs = prepareBufferForPlaybackMs
        it.prepareBufferForPlaybackAfterRebufferMs = prepareBufferForPlaybackAfterRebufferMs
        it.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs
        it.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs
        it.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs
        it.bandwidthFraction = bandwidthFraction; it.bufferedFractionToLive = bufferedFractionToLive
    }

    companion object {
        /** The params a media plays with unless its config sets others. */
        @JvmField val DEFAULT = PlaybackParams()

        /** The playback rate a media plays at unless it is changed (the player's playbackSpeed). */
        const val DEFAULT_PLAYBACK_RATE = 1f
    }
}
