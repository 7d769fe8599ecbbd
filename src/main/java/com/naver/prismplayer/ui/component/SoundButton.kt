/*
 * Shows a sound button alongside the player overlay and hides it again after a timeout or when the
 * overlay goes away. One shared hide runnable is posted or cancelled on every path: bind observes
 * player state and overlay visibility, showTemporarily and performClick restart the timer, and
 * unbind and detach cancel it and force GONE.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.Player.State as PlayerState2
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.fade

/**
 * 사운드 버튼 View.
 *
 * 오버레이가 보일 때 나타나며, [showTemporarily] 호출 시 일정 시간 후 숨겨진다.
 */
open class SoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    companion object {
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
    }

    //region Member Variables
    protected var uiContext: UiContext? = null

    /**
     * Fades out only if the button is still visible. When unbound, the fade uses a zero duration.
     */
    protected val soundButtonHideRunnable = Runnable {
        if (visibility == View.VISIBLE) {
            fade(View.GONE, uiContext?.animationDuration ?: 0L)
        }
    }
    //endregion Member Variables

    //region UiComponent
    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        uiContext.playerState.observe {
            when (it) {
                PlayerState2.FINISHED -> removeCallbacks(soundButtonHideRunnable)
                else -> {
                    // do nothing
                }
            }
        }
        uiContext.isOverlayShowing.observe { overlayVisible ->
            val currentPlayerState = uiContext.playerState.value
            if (overlayVisible && currentPlayerState != PlayerState2.FINISHED) {
                removeCallbacks(soundButtonHideRunnable)
                // The fade is animated only when animation is enabled and the button is not
                // already visible, so repeated overlay events do not replay it.
                fade(View.VISIBLE, if (uiContext.isAnimationEnabled && visibility != View.VISIBLE) uiContext.animationDuration else 0)
            } else if (visibility == View.VISIBLE) {
                fade(View.GONE, if (uiContext.isAnimationEnabled) uiContext.animationDuration else 0)
            }
        }

        // The button is activated only when a player is present and its playback speed is exactly
        // 1f. A null player gives false.
        isActivated = uiContext.player?.playbackSpeed == 1f
    }

    override fun unbind(uiContext: UiContext) {
        visibility = View.GONE
        removeCallbacks(soundButtonHideRunnable)
        this.uiContext = null
    }
    //endregion UiComponent

    fun showTemporarily() {
        // Cancelling first keeps at most one pending hide, so each call restarts the full 3000 ms
        // timer.
        removeCallbacks(soundButtonHideRunnable)
        visibility = View.VISIBLE
        postDelayed(soundButtonHideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.GONE
        removeCallbacks(soundButtonHideRunnable)
    }

    override fun performClick(): Boolean {
        removeCallbacks(soundButtonHideRunnable)
        // The timer is restarted only when the overlay is known to be hidden. While the overlay
        // shows, its observer decides when to hide, and a null value skips the restart.
        if (uiContext?.isOverlayShowing?.value?.not() == true) {
            postDelayed(soundButtonHideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
        }
        uiContext?.eventListeners?.dispatchViewEvent(this, -8)
        return super.performClick()
    }
}
