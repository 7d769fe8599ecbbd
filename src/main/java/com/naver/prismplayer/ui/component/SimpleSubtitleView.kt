/*
 * Shows subtitles as a single centered, padded text view with a dark translucent background inside
 * this frame. Cue text from onCueText or setCueText replaces the text and shows the overlay only
 * when the text is non-blank. bind stores the UiContext, applies orientation sizing and subscribes
 * to player state and cast events, which can hide or clear the text. onConfigurationChanged
 * reapplies sizing when orientation changes, and unbind hides the view and drops the context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.DisplayUtils

/**
 * 단순 자막 뷰
 *
 */

open class SimpleSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), UiComponent, PlayerEventListener2, PlayerEventListener {

    /**
     * The defaults here match the portrait values that updateLayoutForOrientation applies: 12sp
     * text and 4dp extra line spacing.
     */
    protected val subtitleTextView = AppCompatTextView(context).apply {
        val horizonPadding = DisplayUtils.dpToPx(resources.displayMetrics, 6f)
        val verticalPadding = DisplayUtils.dpToPx(resources.displayMetrics, 4f)
        alpha = 0.9f
        setTextColor(Color.WHITE)
        textSize = 12f
        setPadding(horizonPadding, verticalPadding, horizonPadding, verticalPadding)
        setBackgroundColor(Color.parseColor("#CC000000"))
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics), 1f)
        gravity = Gravity.CENTER
    }

    /**
     * Only written here, set in bind and cleared in unbind.
     */
    private var uiContext: UiContext? = null

    init {
        // Wrap-content and centered, so the dark background covers only the text, not the whole
        // frame.
        addView(subtitleTextView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Only landscape selects the larger values; any other orientation uses portrait values.
     * Landscape gives 18sp text, 6dp spacing, 20dp side margins and a 16dp bottom margin;
     * otherwise 12sp, 4dp, 10dp and 11dp.
     */
    protected fun updateLayoutForOrientation(orientation: Int) {
        val textSize = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 18f else 12f
        subtitleTextView.setTextSize(textSize)
        subtitleTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (orientation == Configuration.ORIENTATION_LANDSCAPE) 6f else 4f, resources.displayMetrics), 1f)

        // These are this view's params from its parent. Params of any other type keep their
        // margins, since no branch matches them.
        val params = layoutParams
        val horizontalMargin = DisplayUtils.dpToPx(resources.displayMetrics, if (orientation == Configuration.ORIENTATION_LANDSCAPE) 20f else 10f)
        val bottomMargin = DisplayUtils.dpToPx(resources.displayMetrics, if (orientation == Configuration.ORIENTATION_LANDSCAPE) 16f else 11f)
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is RelativeLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
            is ConstraintLayout.LayoutParams -> {
                params.bottomMargin = bottomMargin
                params.leftMargin = horizontalMargin
                params.rightMargin = horizontalMargin
            }
        }
        // Reassigning the params makes the view lay out again, so the changed margins take effect.
        layoutParams = params
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        // Sizing is applied here because onConfigurationChanged only reports later changes.
        updateLayoutForOrientation(resources.configuration.orientation)
        // Only LOADING changes visibility, so the subtitle reappears only when a later non-blank
        // cue arrives.
        uiContext.playerState.observe { state: Player.State ->
            if (state == Player.State.LOADING) {
                visibility = View.GONE
            }
        }
        uiContext.castEvents.observe { event: CastEvent ->
            if (event is CastEvent.Reset) {
                setCueText("")
            }
        }
        // If casting is available at bind time, the text starts cleared and the view hidden.
        if (CastManager.isCastAvailable()) {
            setCueText("")
        }
    }

    override fun unbind(uiContext: UiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to the portrait sizing.
        val orientation = newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        updateLayoutForOrientation(orientation)
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    fun setCueText(text: String) {
        subtitleTextView.text = text
        // Empty or whitespace-only text hides the overlay, which is why passing "" clears it.
        visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
