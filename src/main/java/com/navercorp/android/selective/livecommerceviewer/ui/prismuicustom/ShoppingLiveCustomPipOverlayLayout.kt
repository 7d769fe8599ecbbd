package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.h2
import com.naver.prismplayer.player.u0
import com.naver.prismplayer.ui.h
import com.naver.prismplayer.ui.l
import com.naver.prismplayer.ui.component.e
import com.naver.prismplayer.ui.listener.f
import com.naver.prismplayer.ui.listener.g
import com.navercorp.android.selective.livecommerceviewer.tools.ViewTouchUtils

/**
 * Overlay of playback controls for the picture-in-picture player; it shows on tap, key or state
 * change and hides itself after a timeout while playing.
 */
class ShoppingLiveCustomPipOverlayLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) , u0 ,
    h, f, g.c {
    companion object {
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
        private const val TAG = "OverlayLayout"
    }

    private var uiContext: l? = null
    var isLoopPlaying = false
    private var isSeeking: Boolean = false
    private val player: h2?
        get() = uiContext?.x()

    override fun c(uiContext: l) {
        hide(animate = false)
        this.uiContext = null
    }

    override fun b(uiContext: l) {
        this.uiContext = uiContext
        uiContext.L().j {
            hideIfNotGlad()
        }
        uiContext.y().j {
            when (it) {
                h2.d.LOADING -> hide(animate = false)
                h2.d.PLAYING,
                h2.d.PAUSED -> {
                    restartHideTimer()
                }
                // When looping, finishing is followed by a restart, so the overlay is left as it
                // is instead of being pinned visible.
                h2.d.FINISHED -> {
                    if (!isLoopPlaying) {
                        show(animate = false, autoHide = false)
                    }
                }
                else -> {

                }
            }
            hideIfNotGlad()
        }
        uiContext.q0().j {
            if (it) {
                hide(animate = false)
            }
        }
        uiContext.j0().j {
            if (it && true == player?.S()) {
                hide(animate = false)
            }
        }
        uiContext.h0().j {
            if (it && true == player?.S()) {
                hide(animate = false)
            }
        }
        uiContext.u0().j {
            if (it) {
                hide(animate = false)
            }
        }
    }

    /**
     * While seeking the overlay stays up with no timer, and the timer callback also checks
     * isSeeking as a second guard.
     */
    override fun J0() {
        isSeeking = true
        show(animate = false, autoHide = false)
    }

    /**
     * The timer restarts before isSeeking is cleared; the hide it schedules runs later on the main
     * thread and sees the flag already cleared.
     */
    override fun g() {
        restartHideTimer()
        isSeeking = false
    }

    override fun E0(doubleTapAction: e, horizontalOffset: Float) {
        hide(animate = false)
    }

    override fun H0(isZooming: Boolean) {
        if (isZooming) {
            hide(animate = false)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        com.naver.prismplayer.logger.h.e(TAG, "onInterceptTouchEvent : ${player?.S()}")
        // When player S() is true the touch is never intercepted and passes to the children, but
        // each touch still resets the auto-hide deadline.
        return if (true == player?.S()) {
            restartHideTimer()
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onAdEvent(event: com.naver.prismplayer.videoadvertise.f) {
        when (event.type) {
            com.naver.prismplayer.videoadvertise.f.b.CONTENT_PAUSE_REQUESTED,
            com.naver.prismplayer.videoadvertise.f.b.CONTENT_RESUME_REQUESTED,
            com.naver.prismplayer.videoadvertise.f.b.COMPLETED,
            com.naver.prismplayer.videoadvertise.f.b.SKIPPED -> {
                hide(animate = false)
            }
            else -> {
            }
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        if (false == ViewTouchUtils.isTouchInside(this, event.x.toInt(), event.y.toInt())) {
            return false
        }
        val state = player?.state
        // Taps before the player reaches a playable or finished state are not consumed, so they
        // reach other handlers.
        if (state != h2.d.PLAYING && state != h2.d.PAUSED && state != h2.d.FINISHED) {
            return false
        }
        if (uiContext?.h0()?.e() == true) {
            return false
        }
        if (uiContext?.j0()?.e() == true) {
            return false
        }
        if (uiContext?.s0()?.e() == true) {
            return false
        }
        // Visibility state flips on each accepted tap: hide when shown, show with auto-hide
        // otherwise.
        return if (uiContext?.e0()?.e() == true) {
            hide(animate = true)
            true
        } else {
            show(animate = true, autoHide = true)
            true
        }
    }

    /**
     * Hiding without animation cancels the pending timer callback before the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        com.naver.prismplayer.logger.h.e(TAG, "onDetachedFromWindow")
        hide(animate = false)
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {


        player?.let {player ->
            when (com.naver.prismplayer.ui.utils.f.a(keyCode, player.state)) {
                com.naver.prismplayer.ui.utils.g.SHOW -> {
                    show(animate = false, autoHide = true)
                }
                com.naver.prismplayer.ui.utils.g.PLAY -> {
                    player.play()
                    hide(animate = false)
                }
                com.naver.prismplayer.ui.utils.g.PAUSE -> {
                    player.pause()
                    show(animate = false, autoHide = true)
                }
                // Unmapped keys return straight to the default handling, skipping the other
                // branches.
                com.naver.prismplayer.ui.utils.g.UNKNOWN -> {
                    return super.onKeyDown(keyCode, event)
                }
                else -> {
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns the same check it acted on; show relies on a false result to stop without making the
     * overlay visible.
     */
    private fun hideIfNotGlad(): Boolean {
        if (!com.naver.prismplayer.ui.extensions.b.a(uiContext?.x())) {
            hide(animate = false)
        }
        return com.naver.prismplayer.ui.extensions.b.a(uiContext?.x())
    }

    /**
     * Removing first keeps a single pending hide, so each call pushes the deadline a full 3000 ms
     * from now.
     */
    private fun restartHideTimer() {
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    private val hideRunnable = Runnable {
        hideIfPlaying()
    }

    /**
     * Runs from the auto-hide timer; hides only while playing, still visible and not seeking, so
     * paused or finished playback keeps the overlay shown.
     */
    private fun hideIfPlaying() {
        if (player?.state == h2.d.PLAYING) {
            if (uiContext?.e0()?.e() == true && !isSeeking) {
                hide(animate = true)
            }
        }
    }

    fun hide(animate: Boolean) {
        com.naver.prismplayer.logger.h.e(TAG, "hide: animate = $animate")
        removeCallbacks(hideRunnable)
        uiContext?.K0(animate)
        // Fade length comes from the context only when d0 is true; otherwise the visibility change
        // is immediate.
        val duration: Long = if (uiContext?.d0() == true) {
            uiContext?.w() ?: 0
        } else {
            0
        }
        com.naver.prismplayer.ui.extensions.e.e(this, View.INVISIBLE, duration) {
            // The context is told the overlay is hidden only after the fade ends, while show
            // reports it at once.
            uiContext?.f { I(false) }
        }
        uiContext?.e0()?.f(false)
    }

    @JvmOverloads
    fun show(animate: Boolean, autoHide: Boolean = true) {
        // Showing is refused whenever the check fails, and in that case the overlay has just been
        // hidden.
        if (!hideIfNotGlad()) {
            return
        }
        com.naver.prismplayer.logger.h.e(TAG, "show: animate = ${animate}")
        if (autoHide) {
            restartHideTimer()
        } else {
            removeCallbacks(hideRunnable)
        }
        uiContext?.K0(animate)
        val duration: Long = if (uiContext?.d0() == true) {
            uiContext?.w() ?: 0
        } else {
            0
        }
        com.naver.prismplayer.ui.extensions.e.e(this, View.VISIBLE, duration)
        uiContext?.e0()?.f(true)
        uiContext?.f { I(true) }
    }

}
