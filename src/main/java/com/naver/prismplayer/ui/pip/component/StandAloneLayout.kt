/*
 * Fades the layout in and out with the overlay, keeping it hidden once playback has FINISHED. It
 * also forces the layout visible on player state changes for non-live content while the overlay
 * shows. unbind does nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.Player as PrismPlayer
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.fade as fadeVisibility

class StandAloneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        // 오버레이 표시 여부에 따라 페이드로 보이거나 감춘다.
        uiContext.isOverlayShowing.subscribe {
            if (it && uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                // Animates only when the layout is not already visible; otherwise fading to
                // VISIBLE uses zero duration.
                val animationDur = if (uiContext.isAnimationEnabled && visibility != View.VISIBLE) {
                    uiContext.animationDuration
                } else {
                    0L
                }
                fadeVisibility(View.VISIBLE, animationDur)
            } else if (visibility == View.VISIBLE) {
                val animationDur = if (uiContext.isAnimationEnabled) uiContext.animationDuration else 0L
                fadeVisibility(View.GONE, animationDur)
            }
        }

        // 라이브가 아니고 오버레이가 보이는 상태라면 플레이어 상태가 바뀔 때 다시 표시한다.
        uiContext.playerState.subscribe {
            // The isLive == false check excludes both live streams and a null player.
            if (uiContext.player?.isLive == false && uiContext.isOverlayShowing.value) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun unbind(uiContext: UiContext) = Unit
}
