package com.naver.prismplayer.ui.listener

import android.view.MotionEvent

/**
 * Gestures on the player view, handed to the components that listen for them.
 */
class GestureHandler {
    /**
     * Each call returns true when the listener consumed the gesture.
     */
    interface GestureListener {
        fun onSingleTapConfirmed(event: MotionEvent): Boolean = false

        fun onDoubleTap(event: MotionEvent): Boolean = false
    }
}
