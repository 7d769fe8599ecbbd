package com.naver.prismplayer.player

import com.naver.prismplayer.MediaItem

/**
 * The player as the UI components read it through [com.naver.prismplayer.ui.UiContext]: its state,
 * its media, position and duration, whether a media is prepared on it or an ad is playing, and
 * play/pause.
 */
interface Player {
    val state: State

    val isPlayingAd: Boolean

    /**
     * False once the player can no longer play (released).
     */
    val isAvailable: Boolean

    val media: MediaItem?

    /**
     * The playback position and the media's duration, in milliseconds.
     */
    val position: Long

    val duration: Long

    fun isPrepared(): Boolean

    fun play()

    fun pause()

    // Members the UI components read (ui/component); defaults until an implementation gives them.

    /**
     * The position up to which the media is buffered, in milliseconds.
     */
    val bufferedPosition: Long
        get() = position

    /**
     * What stopped the player with [State.ERROR]; null otherwise.
     */
    val throwable: Throwable?
        get() = null

    val playbackSpeed: Float
        get() = 1f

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
