package com.naver.prismplayer.player

/**
 * The player as the UI components read it through [com.naver.prismplayer.ui.UiContext]: its state
 * and whether a media is prepared on it.
 */
interface Player {
    val state: State

    fun isPrepared(): Boolean

    enum class State {
        IDLE,
        LOADING,
        LOADED,
        PREPARING,
        INITIAL_BUFFERING,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED,
        FINISHED,
        ERROR
    }
}
