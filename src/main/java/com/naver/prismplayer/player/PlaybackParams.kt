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
}
