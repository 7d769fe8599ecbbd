package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewContainer

/**
 * Listener of the player UI's own events (seek bar, double tap, zoom, overlay), as against the
 * player's events in [com.naver.prismplayer.player.PlayerEventListener2].
 */
interface PlayerEventListener {
    fun onSeekBarTrackingStarted() {}

    fun onSeekBarTrackingStopped() {}

    fun onDrawingProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {}

    fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {}

    fun onSeekReset() {}

    /**
     * The seek bar's position moved to [progress] of [max], by the user when [fromUser].
     */
    fun onSeekChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, max: Int) {}

    fun onDoubleTapAction(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {}

    /**
     * A double tap that seeks by [seekTimeSecond] seconds in the direction of [doubleTapAction].
     */
    fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {}

    fun onZoomChanged(isZooming: Boolean) {}

    fun onOverlayVisibilityChanged(isVisible: Boolean) = onVisibilityChanged(isVisible)

    /** [onOverlayVisibilityChanged] under the ad-break notice's name. */
    fun onVisibilityChanged(visible: Boolean) {}

    fun onNonLinearAdVisibleChanged(visible: Boolean) {}

    fun onUiEvent(event: UiEvent) {}

    /**
     * An event the UI posts through [com.naver.prismplayer.ui.UiContext.post].
     */
    fun onEvent(event: Any) {}

    /**
     * The playback position and duration, in milliseconds, at each progress update of the UI.
     */
    fun onPlaybackTimeChanged(currentPosition: Long, duration: Long) {}

    fun onReplayButtonClicked(isRequested: Boolean, type: ReplyButtonType) {}

    fun onNextButtonChanged(isShown: Boolean, type: NextButtonType) {}

    /** A multiview layout was put on the player's view ([isMultiView]) or taken off it. */
    fun onMultiViewChanged(isMultiView: Boolean) {}

    fun onMultiViewLayoutChanged(type: MultiViewContainer.LayoutType) {}

    /** [onMultiViewLayoutChanged] as a value: setting one tells the listener of it. */
    var layoutType: MultiViewContainer.LayoutType?
        get() = null
        set(value) {
            value?.let { onMultiViewLayoutChanged(it) }
        }
}
