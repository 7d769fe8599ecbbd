package com.naver.prismplayer.player

/**
 * The parameters a media plays with, as the player's listeners are told of their change: whether
 * the player switches qualities by the bandwidth ([adaptiveStreaming]) and the highest bitrate it
 * may choose (bits per second).
 */
class PlaybackParams {
    var adaptiveStreaming = true
        private set

    var maxBitrate = Long.MAX_VALUE
        private set

    fun setAdaptiveStreaming(adaptiveStreaming: Boolean) {
        this.adaptiveStreaming = adaptiveStreaming
    }

    fun setMaxBitrate(maxBitrate: Long) {
        this.maxBitrate = maxBitrate
    }
}
