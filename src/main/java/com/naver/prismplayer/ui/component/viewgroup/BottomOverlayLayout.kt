/*
 * A bottom bar that sets its height from the screen orientation and its visibility from the player
 * state. Heights default to 56dp in landscape and 46dp in portrait, and XML attributes can
 * override them. After bind, observers on playerState, finishBehavior and scaleBias call the two
 * update methods. Each height that is applied is also written to the UiContext's layoutHeight.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.naver.prismplayer.player.Player.State as PlayerState
import com.naver.prismplayer.ui.FinishBehavior
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources.StyleableAttrs
import com.naver.prismplayer.ui.utils.DisplayUtils

/**
 * 화면 방향에 따라 Layout Height를, 플레이어 재생 상태에 따라 visibility를 설정하는 BottomOverlay ViewGroup
 */
open class BottomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: UiContext? = null

    private var landscapeHeight: Int = DisplayUtils.dpToPx(resources.displayMetrics, 56f)
    private var portraitHeight: Int = DisplayUtils.dpToPx(resources.displayMetrics, 46f)

    init {
        // Attribute values replace the dp defaults only when they are set, and the typed array is
        // recycled after both are read.
        context.obtainStyledAttributes(attrs, StyleableAttrs.BottomOverlayLayout).apply {
            portraitHeight =
                getDimensionPixelSize(StyleableAttrs.BottomOverlayLayout_portraitHeight, portraitHeight)
            landscapeHeight =
                getDimensionPixelSize(StyleableAttrs.BottomOverlayLayout_landscapeHeight, landscapeHeight)
            recycle()
        }
    }

    private fun updateLayoutHeight(orientation: Int?) {
        // layoutParams must already exist, so this only runs from bind, scaleBias or configuration
        // changes, never from init. Any orientation other than landscape, including null, gives
        // portraitHeight.
        layoutParams.height = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> landscapeHeight
            else -> portraitHeight
        }

        // Nothing is published while unbound; only the view's own height changes.
        uiContext?.layoutHeight?.value = layoutParams.height
    }

    /**
     * Player 재생 상태에 따라 visibility를 설정한다.
     */
    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // States not listed here leave visibility as it was.
        when (uiContext.playerState.value) {
            PlayerState.LOADING, PlayerState.INITIAL_BUFFERING, PlayerState.PLAYING, PlayerState.PAUSED -> {
                visibility = View.VISIBLE
            }
            PlayerState.ERROR -> {
                visibility = View.GONE
            }
            PlayerState.FINISHED -> {
                // A finished video keeps the bar visible for the replay view, but hides it with
                // INVISIBLE for the next video, so it still takes up layout space.
                visibility = when (uiContext.finishBehavior.value) {
                    FinishBehavior.REPLAY_VIEW -> View.VISIBLE
                    FinishBehavior.NEXT_VIDEO -> View.INVISIBLE
                }
            }
            else -> {
            }
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        updateLayoutHeight(resources.configuration.orientation)
        // A prepared player shows the bar at once; otherwise the playerState observer decides.
        if (uiContext.player?.isPrepared() == true) {
            visibility = View.VISIBLE
        }
        uiContext.playerState.observe {
            updateVisibility()
        }
        uiContext.finishBehavior.observe {
            updateVisibility()
        }
        // For example, scaleBias 1.2 on a portrait screen gives the 56dp landscape height, while
        // 0.8 follows the real orientation.
        uiContext.scaleBias.observe {
            // scaleBias가 1.0f 이상이면 가로 모드 높이를 사용한다.
            val orientation =
                if (it >= 1.0f) Configuration.ORIENTATION_LANDSCAPE else resources.configuration.orientation
            updateLayoutHeight(orientation)
        }
    }

    override fun unbind(uiContext: UiContext) {
        // The observers added in bind stay in place; updateVisibility then returns early, and
        // height changes are no longer published.
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayoutHeight(newConfig?.orientation)
    }
}
