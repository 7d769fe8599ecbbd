/*
 * Shows and hides a player overlay in response to player state, UI-context flags, ad events, taps,
 * keys and seek-bar tracking. bind subscribes to the UiContext observables, and every reaction
 * goes through show or hide. Those two fade the view and write isOverlayShowing back to the
 * context. A single posted hideRunnable, rearmed by restartHideTimer, auto-hides the overlay after
 * a timeout, but only while the player is PLAYING and no seek is in progress.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.isInbound
import com.naver.prismplayer.ui.extensions.isNotGlad
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.listener.GestureHandler
import com.naver.prismplayer.ui.utils.KeyAction
import com.naver.prismplayer.ui.utils.mapKeyToAction
import com.naver.prismplayer.videoadvertise.AdEvent

class ShoppingLiveCustomPipOverlayLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) , PlayerEventListener2 ,
    UiComponent, PlayerEventListener, GestureHandler.GestureListener {
    companion object {
        /**
         * Delay before the posted hideRunnable runs; each restartHideTimer call resets it to the
         * full 3000 ms.
         */
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
        private const val TAG = "OverlayLayout"
    }

    private var uiContext: UiContext? = null
    /**
     * When true, reaching FINISHED does not bring up the overlay.
     */
    var isLoopPlaying = false
    /**
     * True between seek-bar tracking start and stop; hideIfPlaying checks it so the overlay stays
     * up while dragging.
     */
    private var isSeeking: Boolean = false
    private val player: Player?
        get() = uiContext?.player

    override fun unbind(uiContext: UiContext) {
        // Hides before clearing uiContext, so hide can still set isOverlayShowing to false and
        // notify listeners.
        hide(animate = false)
        this.uiContext = null
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.uiState.observe {
            hideIfNotGlad()
        }
        uiContext.playerState.observe {
            when (it) {
                Player.State.LOADING -> hide(animate = false)
                Player.State.PLAYING,
                Player.State.PAUSED -> {
                    // PLAYING and PAUSED only rearm the timer and never show the overlay; in
                    // PAUSED the timer fires but hideIfPlaying does nothing.
                    restartHideTimer()
                }
                Player.State.FINISHED -> {
                    if (!isLoopPlaying) {
                        // Shows with autoHide = false, so the overlay stays up at the end until a
                        // tap or another event hides it.
                        show(animate = false, autoHide = false)
                    }
                }
                else -> {

                }
            }
            // Runs after every state change, including FINISHED, so the hideIfNotGlad check still
            // applies.
            hideIfNotGlad()
        }
        uiContext.isVideoRequested.observe {
            if (it) {
                hide(animate = false)
            }
        }
        uiContext.isShowRelatedList.observe {
            // Both flags must hold: opening the related list hides the overlay only while an ad is
            // playing.
            if (it && true == player?.isPlayingAd) {
                hide(animate = false)
            }
        }
        uiContext.isPopupMode.observe {
            if (it && true == player?.isPlayingAd) {
                hide(animate = false)
            }
        }
        uiContext.isZooming.observe {
            if (it) {
                hide(animate = false)
            }
        }
    }

    override fun onSeekBarTrackingStarted() {
        isSeeking = true
        // Disables auto-hide so the overlay cannot fade out in the middle of a drag.
        show(animate = false, autoHide = false)
    }

    override fun onSeekBarTrackingStopped() {
        // The timer is rearmed here because onSeekBarTrackingStarted cancelled it; the runnable
        // runs later, after isSeeking is already false.
        restartHideTimer()
        isSeeking = false
    }

    override fun onDoubleTapAction(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        hide(animate = false)
    }

    override fun onZoomChanged(isZooming: Boolean) {
        if (isZooming) {
            hide(animate = false)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.e(TAG, "onInterceptTouchEvent : ${player?.isPlayingAd}")
        // During an ad, touches pass through to child views, and each touch pushes the pending
        // auto-hide back another 3000 ms.
        return if (true == player?.isPlayingAd) {
            restartHideTimer()
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            AdEvent.AdEventType.COMPLETED,
            AdEvent.AdEventType.SKIPPED -> {
                hide(animate = false)
            }
            else -> {
            }
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        if (false == isInbound(event.x.toInt(), event.y.toInt())) {
            return false
        }
        val state = player?.state
        // Taps in any other state, such as LOADING, return false and are not consumed.
        if (state != Player.State.PLAYING && state != Player.State.PAUSED && state != Player.State.FINISHED) {
            return false
        }
        if (uiContext?.isPopupMode?.value == true) {
            return false
        }
        if (uiContext?.isShowRelatedList?.value == true) {
            return false
        }
        if (uiContext?.isSingleTapBlocked?.value == true) {
            return false
        }
        // A confirmed tap toggles the overlay; both branches return true to consume the tap.
        return if (uiContext?.isOverlayShowing?.value == true) {
            hide(animate = true)
            true
        } else {
            show(animate = true, autoHide = true)
            true
        }
    }

    override fun onDetachedFromWindow() {
        Logger.e(TAG, "onDetachedFromWindow")
        hide(animate = false)
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {


        // Whatever action is handled, the method still returns super.onKeyDown, so a key never
        // counts as consumed here. Without a player, super handles the key directly.
        player?.let {player ->
            when (mapKeyToAction(keyCode, player.state)) {
                KeyAction.SHOW -> {
                    show(animate = false, autoHide = true)
                }
                KeyAction.PLAY -> {
                    player.play()
                    hide(animate = false)
                }
                KeyAction.PAUSE -> {
                    player.pause()
                    show(animate = false, autoHide = true)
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

    private fun hideIfNotGlad(): Boolean {
        // Hides when isNotGlad() is false and returns isNotGlad(), so a false result tells show to
        // abort.
        if (!uiContext?.player.isNotGlad()) {
            hide(animate = false)
        }
        return uiContext?.player.isNotGlad()
    }

    private fun restartHideTimer() {
        // Removing first keeps at most one hideRunnable pending.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    private val hideRunnable = Runnable {
        hideIfPlaying()
    }

    private fun hideIfPlaying() {
        if (player?.state == Player.State.PLAYING) {
            // A seek in progress, or an overlay that is already hidden, skips the animated hide.
            if (uiContext?.isOverlayShowing?.value == true && !isSeeking) {
                hide(animate = true)
            }
        }
    }

    fun hide(animate: Boolean) {
        Logger.e(TAG, "hide: animate = $animate")
        // Cancels any pending auto-hide so it cannot fire after an explicit hide.
        removeCallbacks(hideRunnable)
        uiContext?.setAnimateOverlay(animate)
        // The duration falls to 0 when animation is disabled or no context is bound; for example,
        // with animation enabled and animationDuration of 300, the fade takes 300 ms.
        val duration: Long = if (uiContext?.isAnimationEnabled == true) {
            uiContext?.animationDuration ?: 0
        } else {
            0
        }
        // Listeners hear about the hide in the fade completion callback, while isOverlayShowing
        // turns false right away. show, by contrast, sets the flag and notifies listeners without
        // waiting for its fade.
        fade(View.INVISIBLE, duration) {
            uiContext?.notifyListeners { onOverlayVisibilityChanged(false) }
        }
        uiContext?.isOverlayShowing?.value = false
    }

    @JvmOverloads
    fun show(animate: Boolean, autoHide: Boolean = true) {
        // Aborts when isNotGlad() is false; in that case hideIfNotGlad has already hidden the
        // overlay.
        if (!hideIfNotGlad()) {
            return
        }
        Logger.e(TAG, "show: animate = ${animate}")
        if (autoHide) {
            restartHideTimer()
        } else {
            removeCallbacks(hideRunnable)
        }
        uiContext?.setAnimateOverlay(animate)
        val duration: Long = if (uiContext?.isAnimationEnabled == true) {
            uiContext?.animationDuration ?: 0
        } else {
            0
        }
        fade(View.VISIBLE, duration)
        uiContext?.isOverlayShowing?.value = true
        uiContext?.notifyListeners { onOverlayVisibilityChanged(true) }
    }

}
