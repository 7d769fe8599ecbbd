package com.naver.prismplayer.ui.listener

import com.naver.prismplayer.ui.component.DoubleTapAction

/**
 * Listener of the player UI's own events (seek bar, double tap, zoom, overlay), as against the
 * player's events in [com.naver.prismplayer.player.PlayerEventListener2].
 */
interface PlayerEventListener {
    fun onSeekBarTrackingStarted() {}

    fun onSeekBarTrackingStopped() {}

    fun onDoubleTapAction(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {}

    fun onZoomChanged(isZooming: Boolean) {}

    fun onOverlayVisibilityChanged(isVisible: Boolean) {}

    fun onUiEvent(event: UiEvent) {}
}
