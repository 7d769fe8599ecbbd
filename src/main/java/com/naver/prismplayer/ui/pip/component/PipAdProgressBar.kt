/*
 * Shows a picture-in-picture ad progress bar only for AD streams, and only while the overlay is
 * hidden once ad progress reaches 1. bindUiContext stores the context and, if bound while paused,
 * seeds max, buffered and current position from the player. It then reacts to combined adProgress
 * and playerState updates, deciding visibility, starting progress on PLAYING and resetting on stop
 * or finish. setAdVisible passes through to the parent only when adProgress equals 1.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.advertise.AdProgressBar
import java.math.BigDecimal

class PipAdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdProgressBar(context, attrs, defStyleAttr) {

    private fun onPlayerStateChanged(state: Player.State) {
        if (state == Player.State.PLAYING) {
            startProgress()
        }
    }

    override fun setAdVisible(visible: Boolean) {
        // A null context or progress makes this false, so the parent call is skipped.
        val shouldVisible = uiContext?.adProgress?.value?.toBigDecimal() == 1f.toBigDecimal()
        if (shouldVisible) {
            super.setAdVisible(visible)
        }
    }

    override fun bindUiContext(uiContext: UiContext) {
        this.uiContext = uiContext

        // 최초 UiContext 가 바인딩될시 paused 라면 표시를 해줘야한다.
        if (uiContext.playerState.value == Player.State.PAUSED) {
            uiContext.player?.let {
                max = it.duration.toInt()
                secondaryProgress = it.bufferedPosition.toInt()
                progress = it.position.toInt()
            }
        }

        combineSubscribe(
            uiContext.adProgress,
            uiContext.playerState
        ) { (newProgress, newState) ->
            // 광고 PlayerStream 이 아닐경우 Progress 를 감춘다.
            if (uiContext.streamType.value != SeekBarStyle.AD) {
                visibility = View.GONE
                return@combineSubscribe
            }

            // 광고 Progress 가 1 이 아닐경우 Overlay 속성이 변경되도 강제로 Progress 를 표시한다.
            val shouldVisible = BigDecimal(newProgress.toString()) >= 1f.toBigDecimal()
            if (shouldVisible) {
                if (!uiContext.isOverlayShowing.value) {
                    // Progress is started only when the new state is PLAYING.
                    onPlayerStateChanged(newState)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            } else {
                onPlayerStateChanged(newState)
                visibility = View.VISIBLE
            }

            when (newState) {
                Player.State.STOPPED,
                Player.State.FINISHED -> {
                    // Stopped or finished playback resets and finishes the bar after the
                    // visibility decision above.
                    resetProgress()
                    finishProgress()
                }
                else -> Unit
            }
        }
    }
}
