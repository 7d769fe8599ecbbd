package com.naver.exoplayer.preloader

/**
 * How a preload ended when it did not complete: cancelled, or failed with its error.
 */
object PreloadStatus {
    sealed class State {
        object Cancelled : State()

        class Error(val error: Throwable) : State()
    }
}
