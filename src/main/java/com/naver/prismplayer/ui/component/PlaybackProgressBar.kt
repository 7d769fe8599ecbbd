/*
 * A progress bar that follows a player's position and buffered position through observers
 * registered in bind. Changes to playback state, seek-bar style and popup mode start or stop a
 * self-reposting loop that polls the player every interval. Each tick notifies listeners of the
 * playback time, then either sets the values directly or animates toward them over one interval,
 * so the bar moves smoothly between polls.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener

class PlaybackProgressBar @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attributes, defStyleAttr),
    UiComponent,
    PlayerEventListener,
    PlayerEventListener2 {

    companion object {
        /**
         * Used both as the poll delay and as the animation duration, so each animation ends as the
         * next tick arrives.
         */
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 500L
    }

    private var uiContext: UiContext? = null

    private val updateProgressRunnable = Runnable { updateProgress() }
    private var animator: AnimatorSet = AnimatorSet()

    /**
     * Reset to true on every stop, so the first tick after a restart jumps straight to the
     * player's values instead of animating from stale ones.
     */
    private var isInitialUpdate = true


    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        uiContext.playerState.observe {
            if (it != Player.State.FINISHED) return@observe

            stopProgressUpdates()
            // Fills the bar completely once playback has finished, whatever the last polled
            // position was.
            progress = max

            // Ads fall back to the content drawable once playback has finished.
            progressDrawable = ContextCompat.getDrawable(context,
                if (uiContext.seekBarStyle.value == SeekBarStyle.AD) SeekBarStyle.CONTENT.seekBarProgressDrawableId
                else uiContext.seekBarStyle.value.seekBarProgressDrawableId)
        }

        uiContext.seekBarStyle.observe { streamType ->
            if (uiContext.playerState.value == Player.State.FINISHED) {
                // A style change after finishing would otherwise reset the full bar to zero and
                // restart polling.
                return@observe
            }

            progressDrawable =
                ContextCompat.getDrawable(context, streamType.seekBarProgressDrawableId)
            secondaryProgress = 0
            progress = 0
            restartProgressUpdates()
        }

        uiContext.isPopupMode.observe {
            if (it) restartProgressUpdates()
            else stopProgressUpdates()
        }
    }

    override fun unbind(uiContext: UiContext) {
        // With uiContext null, updateProgress skips all player work but still reposts itself until
        // stopped.
        this.uiContext = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressUpdates()
    }

    private fun restartProgressUpdates() {
        // Stopping first clears any pending post and running animation, so only one loop posts at
        // a time.
        stopProgressUpdates()
        updateProgress()
        isInitialUpdate = false
    }

    private fun stopProgressUpdates() {
        isInitialUpdate = true
        animator.cancel()
        removeCallbacks(updateProgressRunnable)
    }

    private fun updateProgress() {
        uiContext?.player?.let { player ->
            // Duration is not known yet; try again later.
            if (player.duration < 0 && !player.isPrepared()) {
                postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
                return
            }

            uiContext?.notifyListeners {
                onPlaybackTimeChanged(player.position, player.duration)
            }

            max = player.duration.toInt()
            // No animation on the first update or while the UI is hidden.
            if (isInitialUpdate || uiContext?.isOverlayShowing?.value == false) {
                secondaryProgress = player.bufferedPosition.toInt()
                progress = player.position.toInt()
            } else {
                // Keeping the new set in the field lets stopProgressUpdates cancel whichever
                // animation is running.
                animator = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofInt(this@PlaybackProgressBar, "progress", player.position.toInt()),
                        ObjectAnimator.ofInt(this@PlaybackProgressBar, "secondaryProgress", player.bufferedPosition.toInt())
                    )
                    duration = UPDATE_PROGRESS_TIME_INTERVAL
                    start()
                }
            }
        }

        // Reposts even when there is no player, so polling continues until stopProgressUpdates
        // runs.
        postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
    }

}
