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
}
