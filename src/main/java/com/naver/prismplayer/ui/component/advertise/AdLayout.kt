/*
 * Hosts the player's ad surfaces: a full-size FrameLayout for ad UI and a top-end
 * NonLinearAdHolder, both added at construction. In onInit it looks up the nearby OverlayView,
 * AdBreakLayout and BlackOutContainer and bundles them with its own containers into an
 * AdDisplayContainer. It hands that to the player and applies the rendering setting, visibility
 * and scale bias. onDispose detaches the container again by passing null.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.observe
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.NonLinearAdHolder
import kotlin.jvm.JvmOverloads

open class AdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, PlayerEventListener {

    /**
     * Passed to the player in onInit; the same instance lives as long as this layout.
     */
    protected val adRenderingSetting = AdRenderingSetting()
    protected val nonLinearAdUiContainer: NonLinearAdHolder =
        NonLinearAdHolder(context)
    protected val adUiContainer = FrameLayout(context)

    /**
     * Children are added in this order, so adUiContainer is drawn above the non-linear holder
     * where they overlap.
     */
    init {
        addView(
            nonLinearAdUiContainer,
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.TOP
            })
        addView(adUiContainer, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    /**
     * Player callback that keeps the holder's visibility in step with changes after onInit sets
     * the starting value.
     */
    override fun onNonLinearAdVisibleChanged(visible: Boolean) {
        nonLinearAdUiContainer.setVisible(visible)
    }

    override fun onInit(uiContext: UiContext) {
        // In each lookup, ?: tries the UiMarker ancestor first and the PrismPlayerView one only if
        // that returns null, and as? turns a missing or wrong-typed result into null instead of
        // throwing.
        val overlayView =
            (findParent(UiGroupFinder) ?: findParent(PlayerViewGroupFinder))?.findView(
                OverlayViewFinder
            ) as? OverlayView
        val adBreakLayout =
            (findParent(AdBreakGroupFinder) ?: findParent(AdBreakPlayerGroupFinder))?.findView(
                AdBreakLayoutFinder
            ) as? AdBreakLayout
        val blackOutContainer =
            (findParent(OverlayGroupFinder) ?: findParent(OverlayPlayerGroupFinder))?.findView(
                BlackOutContainerFinder
            ) as? BlackOutContainer
        // With no player in the context nothing is attached, and the later player calls are
        // skipped as well.
        uiContext.player?.attachAdDisplayContainer(
            AdDisplayContainer(
                adUiContainer,
                nonLinearAdUiContainer,
                overlayView,
                adBreakLayout,
                blackOutContainer
            )
        )

        // Rendering setting
        uiContext.player?.setAdRenderingSetting(adRenderingSetting)
        // Seeds visibility from the context's current value so the holder is right before any
        // change callback arrives.
        nonLinearAdUiContainer.setVisible(uiContext.nonLinearAdVisible.get())
        // With skipAfterBind = false the handler also runs for the current bias at binding, not
        // only for later changes.
        uiContext.scaleBias.observe(skipAfterBind = false) {
            nonLinearAdUiContainer.setScaleBias(it)
        }
    }

    /**
     * Passing null detaches the container attached in onInit; a null player makes this do nothing.
     */
    override fun onDispose(uiContext: UiContext) {
        uiContext.player?.attachAdDisplayContainer(null)
    }
}
