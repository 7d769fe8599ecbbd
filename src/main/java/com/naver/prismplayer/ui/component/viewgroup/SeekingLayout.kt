/*
 * A ConstraintLayout overlay that follows the seek bar thumb horizontally, appears while progress
 * changes and hides again when tracking stops. Progress callbacks from either a SeekBar or a
 * DrawingSeekProgressBar clamp x so the view stays horizontalMargin away from both parent edges,
 * then animate it in by scaling from its bottom edge or by fading. bind keeps the UiContext and
 * subscribes to player state, preview flags and seek bar style, forcing GONE whenever any of them
 * rules the preview out, and enables the view only when video tracks or subtitles exist. The
 * bottom margin is recomputed on bind, on layout height changes and on orientation changes.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.player.Player

open class SeekingLayout : ConstraintLayout, UiComponent, PlayerEventListener {
    enum class AnimationType {
        SCALE,
        FADE
    }

    var animateDurationMs: Long = ANIMATION_DURATION_MS
    var animationType = AnimationType.SCALE
    var horizontalMargin: Float = 0F
    var portraitBottomMargin = 0
    var landscapeBottomMargin = 0
    /**
     * When false, the bottom margin is always 0, whatever the two margin fields hold.
     */
    private var includeForBottomOverlayHeight = false
    private var uiContext: UiContext? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        var styleAnimationType: AnimationType = AnimationType.SCALE

        context.obtainStyledAttributes(attributes, UiResources.StyleableAttrs.SeekingLayout).apply {
            animateDurationMs = getInt(
                UiResources.StyleableAttrs.SeekingLayout_animateDurationMs,
                ANIMATION_DURATION_MS.toInt()
            ).toLong()

            // animationType 속성은 AnimationType 의 index 값으로 지정
            styleAnimationType = if (hasValue(UiResources.StyleableAttrs.SeekingLayout_animationType)) {
                // The attribute is used as an index into values(), so only 0 (SCALE) and 1 (FADE)
                // are valid; any other integer throws.
                AnimationType.values()[getInt(
                    UiResources.StyleableAttrs.SeekingLayout_animationType,
                    AnimationType.SCALE.ordinal
                )]
            } else {
                AnimationType.SCALE
            }

            horizontalMargin = getDimension(
                UiResources.StyleableAttrs.SeekingLayout_horizontalMargin,
                0F
            )

            includeForBottomOverlayHeight = getBoolean(UiResources.StyleableAttrs.SeekingLayout_includeForBottomOverlayHeight, includeForBottomOverlayHeight)
            portraitBottomMargin = getDimensionPixelSize(
                UiResources.StyleableAttrs.SeekingLayout_portraitBottomMargin,
                portraitBottomMargin
            )
            landscapeBottomMargin = getDimensionPixelSize(
                UiResources.StyleableAttrs.SeekingLayout_landscapeBottomMargin,
                landscapeBottomMargin
            )
            recycle()
        }

        animationType = styleAnimationType
        // Starts hidden; only the progress callbacks make it visible.
        visibility = View.GONE
    }

    private fun animateVisibility(visible: Int, duration: Long) {
        val animation: Animation

        // The listener is detached before cancelling, so the old animation's end callback cannot
        // apply a stale visibility over the new request.
        getAnimation()?.setAnimationListener(null)
        getAnimation()?.cancel()
        clearAnimation()
        // animation duration 이 0 인 경우 animation 처리 없이 visibility 로 조절
        val uiContext = uiContext
        // With zero or negative duration, or animations disabled in the bound context, visibility
        // changes at once; when unbound, only the duration is checked.
        if (duration <= 0 || (uiContext != null && !uiContext.isAnimationEnabled)) {
            visibility = visible
            return
        }

        if (visible != View.VISIBLE) {
            animation = when (animationType) {
                // Pivot Y is RELATIVE_TO_SELF 1f, the bottom edge, so the view shrinks toward its
                // base; pivot X is x + width / 2.
                AnimationType.SCALE -> ScaleAnimation(
                    1f, 0f, 1f, 0f,
                    Animation.ABSOLUTE, x + width / 2, Animation.RELATIVE_TO_SELF, 1f
                )
                AnimationType.FADE -> AlphaAnimation(1f, 0f)
            }
        } else {
            // Visibility is set before the show animation so it can be seen; for hiding, the
            // change waits for onAnimationEnd below.
            visibility = visible
            animation = when (animationType) {
                AnimationType.SCALE -> ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.ABSOLUTE, x + width / 2, Animation.RELATIVE_TO_SELF, 1f
                )
                AnimationType.FADE -> AlphaAnimation(0f, 1f)
            }
        }
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (visible != View.VISIBLE) {
                    visibility = visible
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(animation)
    }

    private fun updateBottomMargin(orientation: Int) {
        val layoutParams = layoutParams

        fun getDlSize(): Int {
            if (!includeForBottomOverlayHeight) {
                return 0
            }
            // If either margin is 0, the bound context's layoutHeight is used in both
            // orientations, or 0 when unbound; e.g. portrait 40 and landscape 0 gives
            // layoutHeight.
            if (portraitBottomMargin == 0 || landscapeBottomMargin == 0) {
                return uiContext?.layoutHeight?.value ?: 0
            }
            return if (orientation == Configuration.ORIENTATION_PORTRAIT) portraitBottomMargin else landscapeBottomMargin
        }

        // Other layout param types keep their margin, but the params are still reassigned below.
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.bottomMargin = getDlSize()
            is RelativeLayout.LayoutParams -> layoutParams.bottomMargin = getDlSize()
            is FrameLayout.LayoutParams -> layoutParams.bottomMargin = getDlSize()
            is ConstraintLayout.LayoutParams -> layoutParams.bottomMargin = getDlSize()
        }
        setLayoutParams(layoutParams)
    }

    private fun hideIfUnavailable() {
        val ctx = uiContext
        // Any one condition hides the view; this method never makes it visible again.
        val hidden = ctx?.seekBarStyle?.value == SeekBarStyle.AD || ctx?.isSeekPreviewHidden?.value == true
            || ctx?.playerState?.value == Player.State.FINISHED
            || (ctx?.isSeekPreviewBlocked?.value == true)
        if (hidden) {
            visibility = GONE
        }
    }

    override fun onDrawingProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, fromUser: Boolean) {
        // Example: parent width 1000, width 200, margin 16, thumb at 950 gives 850, capped at 1000
        // - 200 - 16 = 784; thumb at 50 gives -50, raised to 16. The parent must be a ViewGroup.
        x = (drawingSeekBar.thumbCenterX - width / 2f)
                .coerceAtLeast(horizontalMargin)
                .coerceAtMost((parent as ViewGroup).width.toFloat() - width - horizontalMargin)
        // Shows only for progress with fromUser false, and only while enabled.
        if (!fromUser && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        // Thumb center in parent coordinates: the thumb's horizontal midpoint within the seek bar
        // plus the seek bar's left edge, then capped at the seek bar's right edge.
        val thumbCenter: Int = seekBar.thumb.bounds.right - seekBar.thumb.bounds.width() / 2 + seekBar.left

        x = (thumbCenter.coerceAtMost(seekBar.right) - width / 2f)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width.toFloat() - width - horizontalMargin)
        // The initial progress report does not show the view.
        if (!isInitial && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onSeekBarTrackingStopped() {
        // When disabled or already not visible, it goes GONE without animating.
        if (isEnabled && visibility == View.VISIBLE) {
            animateVisibility(View.GONE, animateDurationMs)
        } else {
            visibility = GONE
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        // Runs once here because the first branch of the margin calculation depends on the context
        // just stored.
        updateBottomMargin(resources.configuration.orientation)
        uiContext.playerState.subscribe {
            hideIfUnavailable()
        }
        uiContext.isSeekPreviewHidden.subscribe {
            hideIfUnavailable()
        }
        uiContext.seekBarStyle.subscribe {
            hideIfUnavailable()
        }
        uiContext.isSeekPreviewBlocked.subscribe {
            hideIfUnavailable()
        }
        uiContext.layoutHeight.subscribe {
            updateBottomMargin(resources.configuration.orientation)
        }
        // Enabled when the first video track group has tracks or any subtitle exists; a disabled
        // view is not shown by the progress callbacks.
        uiContext.videoTrackGroups.combineSubscribe(uiContext.subtitles) { (videoTrackGroups, subtitlesGroup) ->
            isEnabled = (videoTrackGroups.isNotEmpty() && videoTrackGroups[0].tracks.isNotEmpty()) ||
                    subtitlesGroup.isNotEmpty()
        }
    }

    override fun unbind(uiContext: UiContext) {
        // Hidden before the context is dropped; later calls fall back to the unbound defaults.
        visibility = View.GONE
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateBottomMargin(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    companion object {
        /**
         * Default used when the animateDurationMs attribute is absent.
         */
        private const val ANIMATION_DURATION_MS = 150L
    }
}
