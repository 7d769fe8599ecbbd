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

    fun setAdaptiveStreaming(adaptiveStreaming: Boolean) {
        this.adaptiveStreaming = adaptiveStreaming
    }

    fun setMaxBitrate(maxBitrate: Long) {
        this.maxBitrate = maxBitrate
    }

    // The buffers (ms) and the share of the bandwidth estimate a media loads with (normalizedParams);
    // ExoPlayer's DefaultLoadControl and AdaptiveTrackSelection defaults.
    var minLoadBufferMs = 50_000
    var maxLoadBufferMs = 50_000
    var minBufferForPlaybackMs = 2_500
    var minBufferForPlaybackAfterRebufferMs = 5_000
    var prepareBufferForPlaybackMs = 2_500
    var prepareBufferForPlaybackAfterRebufferMs = 5_000
    var bandwidthFraction = 0.7f

    fun copy(
        minLoadBufferMs: Int = this.minLoadBufferMs,
        maxLoadBufferMs: Int = this.maxLoadBufferMs,
        minBufferForPlaybackMs: Int = this.minBufferForPlaybackMs,
        minBufferForPlaybackAfterRebufferMs: Int = this.minBufferForPlaybackAfterRebufferMs,
        prepareBufferForPlaybackMs: Int = this.prepareBufferForPlaybackMs,
        prepareBufferForPlaybackAfterRebufferMs: Int = this.prepareBufferForPlaybackAfterRebufferMs,
        bandwidthFraction: Float = this.bandwidthFraction
    ) = PlaybackParams().also {
        it.adaptiveStreaming = adaptiveStreaming
        it.maxBitrate = maxBitrate
        it.videoResolution = videoResolution
        it.minLoadBufferMs = minLoadBufferMs
        it.maxLoadBufferMs = maxLoadBufferMs
        it.minBufferForPlaybackMs = minBufferForPlaybackMs
        it.minBufferForPlaybackAfterRebufferMs = minBufferForPlaybackAfterRebufferMs
        it.prepareBufferForPlaybackMs = prepareBufferForPlaybackMs
        it.prepareBufferForPlaybackAfterRebufferMs = prepareBufferForPlaybackAfterRebufferMs
        it.bandwidthFraction = bandwidthFraction
    }

    companion object {
        /** The params a player starts with ([defaultParams] copies them). */
        @JvmField
        val DEFAULT = PlaybackParams()
    }
}
