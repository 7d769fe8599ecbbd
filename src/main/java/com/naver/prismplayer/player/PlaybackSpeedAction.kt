package com.naver.prismplayer.player

internal class PlaybackSpeedAction(private val speed: Float) {
    fun dispatch(listener: PlayerEventListener2) {
        // Listeners receive the speed as a percentage.
        listener.onPlaybackSpeedChanged((speed * 100.0f).toInt())
    }
}
