package com.naver.prismplayer.player

/**
 * A callback [player] runs once as it plays at [offset] (ms; a negative offset counts back from the media's end), or
 * up to [tolerance] past it (the player checks its position every so often) ([onPlayingAt], [onBeforeFinish]).
 */
class PlayingAtCallback(val player: Player, val offset: Long, val tolerance: Long, val callback: () -> Unit) {
    /** Runs the callback if [position] is at the offset's position of a media of [duration]; true once it has run. */
    fun check(position: Long, duration: Long): Boolean {
        val at = if (offset < 0) duration + offset else offset
        if (duration <= 0L || position < at || position > at + tolerance) return false
        callback()
        return true
    }
}
