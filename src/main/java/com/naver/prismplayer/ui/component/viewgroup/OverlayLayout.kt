/*
 * Shows and hides a player control overlay in response to player state, ad events, seek bar drags,
 * key presses and taps, and keeps the shared isOverlayShowing value in the UiContext in step.
 * Until bind stores a UiContext, most calls reach it through null-safe chains and do nothing. All
 * visibility changes go through show and hide, which set the animate flag, run the fade and notify
 * listeners. show can also post hideRunnable, which hides the overlay 3000 ms later, and every
 * hide cancels any such pending runnable.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.isInbound
import com.naver.prismplayer.ui.extensions.isNotGlad
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.listener.GestureHandler.GestureListener
import com.naver.prismplayer.ui.utils.KeyAction
import com.naver.prismplayer.ui.utils.mapKeyToAction
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEvent.AdEventType

open class OverlayLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), PlayerEventListener2, UiComponent,
    PlayerEventListener, GestureListener {

    companion object {
        private const val TAG = "OverlayLayout"
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
    }

    /**
     * True from onSeekBarTrackingStarted until onSeekBarTrackingStopped; while it is set, a hide
     * timer that fires leaves the overlay showing.
     */
    private var isSeeking: Boolean = false

    private var uiContext: UiContext? = null

    private val player: Player?
        get() {
            return uiContext?.player
        }

    /**
     * Hides only if playback is still PLAYING and the overlay is showing, so a paused or finished
     * player keeps its overlay until another event.
     */
    private val hideRunnable = Runnable {
        if (player?.state == Player.State.PLAYING && uiContext?.isOverlayShowing?.value == true) {
            if (isSeeking) {
                return@Runnable
            }
            hide(true)
        }
    }

    /**
     * Removing the callback first keeps at most one pending hide, so each call restarts the full
     * 3000 ms window instead of stacking timers.
     */
    private fun restartHideTimer() {
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    /**
     * When isNotGlad is false for the player, the overlay is forced hidden without animation; the
     * returned value is that same check, evaluated again, and show uses it as a gate.
     */
    private fun updateControlsAvailability(): Boolean {
        if (!uiContext?.player.isNotGlad()) {
            hide(false)
        }
        return uiContext?.player.isNotGlad()
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        uiContext.uiState.observe {
            updateControlsAvailability()
        }

        uiContext.playerState.observe {
            // FINISHED shows without auto-hide, so the overlay stays up at the end; PLAYING and
            // PAUSED restart the timer, which hides only if the player is PLAYING when it fires.
            when (it) {
                Player.State.LOADING -> hide(false)
                Player.State.FINISHED -> show(false, false)
                Player.State.PLAYING, Player.State.PAUSED -> restartHideTimer()
                else -> {
                }
            }
            updateControlsAvailability()
        }

        uiContext.isVideoRequested.observe {
            if (it) {
                hide(false)
            }
        }

        uiContext.isShowRelatedList.observe {
            if (it) {
                if (player?.isPlayingAd == true) {
                    hide(false)
                }
            }
        }

        uiContext.isPopupMode.observe {
            if (it) {
                if (player?.isPlayingAd == true) {
                    hide(false)
                }
            }
        }

        uiContext.isZooming.observe {
            if (it) {
                hide(false)
            }
        }
    }

    /**
     * Hiding before the context is cleared lets the old context's isOverlayShowing and listeners
     * see the change.
     */
    override fun unbind(uiContext: UiContext) {
        hide(false)
        this.uiContext = null
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        Logger.e(TAG, "onInterceptTouchEvent : " + player?.isPlayingAd)
        // During ad playback touches are never intercepted, so child views receive them, and each
        // touch postpones auto-hide.
        return if (player?.isPlayingAd == true) {
            restartHideTimer()
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onDetachedFromWindow() {
        Logger.e("OverlayLayout", "onDetachedFromWindow")
        hide(false)
        super.onDetachedFromWindow()
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEventType.COMPLETED,
            AdEventType.SKIPPED,
            AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEventType.CONTENT_RESUME_REQUESTED -> {
                hide(false)
            }
            else -> {
            }
        }
    }

    override fun onSeekBarTrackingStopped() {
        restartHideTimer()
        isSeeking = false
    }

    /**
     * autoHide is false, so the pending timer is cancelled and the overlay stays visible for the
     * whole drag.
     */
    override fun onSeekBarTrackingStarted() {
        isSeeking = true
        show(false, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        player?.let {
            // PAUSE calls show with autoHide left true, but the timer will not hide a paused
            // player. Every branch ends in super.onKeyDown, so key events are not consumed here.
            when (mapKeyToAction(keyCode, it.state)) {
                KeyAction.PLAY -> {
                    it.play()
                    hide(animate = false)
                }
                KeyAction.PAUSE -> {
                    it.pause()
                    show(animate = false)
                }
                KeyAction.SHOW -> {
                    show(animate = false)
                }
                KeyAction.UNKNOWN -> {
                    return super.onKeyDown(keyCode, event)
                }
                else -> {
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onDoubleTapAction(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        hide(animate = false)
    }

    override fun onZoomChanged(isZooming: Boolean) {
        if (isZooming) {
            hide(animate = false)
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Taps that isInbound rejects are left unhandled. Otherwise, with a PLAYING player, no
        // popup, no related list, no tap block and the overlay showing, the tap calls hide(true)
        // and returns true to consume it.
        if (!isInbound(event.x.toInt(), event.y.toInt())) {
            return false
        }

        Logger.e(TAG, "onSingleTabConfirmed")
        if ((player?.state == Player.State.PLAYING || player?.state == Player.State.PAUSED) &&
            uiContext?.isPopupMode?.value != true &&
            uiContext?.isShowRelatedList?.value != true &&
            uiContext?.isSingleTapBlocked?.value != true) {
            if (uiContext?.isOverlayShowing?.value == true) {
                hide(true)
            } else {
                show(true)
            }
            return true
        }
        return false
    }

    open fun hide(animate: Boolean) {
        Logger.e(TAG, "hide: animate = $animate")
        removeCallbacks(hideRunnable)
        uiContext?.setAnimateOverlay(animate)
        // The fade takes no time when animation is disabled or no duration is set.
        val duration = if (uiContext?.isAnimationEnabled == true) {
            uiContext?.animationDuration ?: 0L
        } else {
            0L
        }
        // Listeners are told only from the fade callback, but isOverlayShowing turns false right
        // away, so the state can lead the visual fade.
        fade(View.INVISIBLE, duration, {
            uiContext?.notifyListeners {
                onOverlayVisibilityChanged(false)
            }
        })
        uiContext?.isOverlayShowing?.value = false
    }

    @JvmOverloads
    open fun show(animate: Boolean, autoHide: Boolean = true) {
        // Returns early when the availability check fails, and that check has already hidden the
        // overlay.
        if (!updateControlsAvailability()) {
            return
        }

        Logger.e(TAG, "show: animate = $animate")
        if (autoHide) {
            restartHideTimer()
        } else {
            removeCallbacks(hideRunnable)
        }
        uiContext?.setAnimateOverlay(animate)
        val duration = if (uiContext?.isAnimationEnabled == true) {
            uiContext?.animationDuration ?: 0L
        } else {
            0L
        }
        fade(View.VISIBLE, duration)
        uiContext?.isOverlayShowing?.value = true
        // Unlike hide, show notifies listeners at once instead of from the fade callback.
        uiContext?.notifyListeners {
            onOverlayVisibilityChanged(true)
        }
    }

}
