/*
 * Keeps this ad progress bar centred vertically against the player and inset from both sides.
 * After the parent binding, it observes the player height and rewrites its own margins on each new
 * value, whichever of the four supported parent layout types holds it. Margins are only set for
 * those four types; other layout params are reassigned unchanged.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.utils.DisplayUtils
import com.naver.prismplayer.utils.observe

open class AdLayoutMarginView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attributes, defStyleAttr) {

    /**
     * Side inset of 15 dp, converted to pixels on first use with the display metrics of this
     * view's resources.
     */
    private val horizontalMargin: Int by lazy {
        DisplayUtils.dpToPx(resources.displayMetrics, 15f)
    }

    override fun bind(uiContext: UiContext) {
        // The parent binding runs first, so its setup is in place before the margins are adjusted.
        super.bind(uiContext)
        uiContext.playerHeight().observe { height ->
            val layoutParams = layoutParams
            // Bottom margin that centers this view vertically within the given height
            val bottomMargin = (height / 2) - (this.layoutParams.height / 2)
            when (layoutParams) {
                is LinearLayout.LayoutParams -> {
                    layoutParams.bottomMargin = bottomMargin
                    layoutParams.leftMargin = horizontalMargin
                    layoutParams.rightMargin = horizontalMargin
                }
                is RelativeLayout.LayoutParams -> {
                    layoutParams.bottomMargin = bottomMargin
                    layoutParams.leftMargin = horizontalMargin
                    layoutParams.rightMargin = horizontalMargin
                }
                is FrameLayout.LayoutParams -> {
                    layoutParams.bottomMargin = bottomMargin
                    layoutParams.leftMargin = horizontalMargin
                    layoutParams.rightMargin = horizontalMargin
                }
                is ConstraintLayout.LayoutParams -> {
                    layoutParams.bottomMargin = bottomMargin
                    layoutParams.leftMargin = horizontalMargin
                    layoutParams.rightMargin = horizontalMargin
                }
            }
            // Assigning the params back, even the same object, makes the view request a new layout
            // so the changed margins take effect.
            this.layoutParams = layoutParams
        }
    }
}
