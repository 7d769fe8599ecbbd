/*
 * Shows and hides an ad-break notice in response to player ad events, keeping the shared
 * UiContext's adBreakNoticeShown flag in step with its own visibility. A SHOW_AD_BREAK_NOTICE
 * event fades the notice in and sets the flag. HIDE_AD_BREAK_NOTICE hides it two seconds later,
 * while playback start or an AD stream type hides it at once. Attaching a UiContext restores
 * visibility from the flag, and detaching drops the context and hides the view.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.animateTranslationY
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.videoadvertise.AdEvent

open class AdBreakLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), UiComponent, PlayerEventListener2, PlayerEventListener {

    companion object {
        private const val TRANSLATE_ANIMATE_DURATION = 200L
    }

    private var uiContext: UiContext? = null

    protected var translateByOverlay = true
    /**
     * Defaults to 20 dp converted to pixels; the translateOffset styled attribute can override it
     * in init.
     */
    private var translateOffset = resources.displayMetrics.dpToPx(20f)

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.AdBreakLayout
        ).apply {
            // Each attribute falls back to the field's current value, so an attribute left out of
            // the XML keeps the default.
            translateByOverlay =
                getBoolean(R.styleable.AdBreakLayout_translateByOverlay, translateByOverlay)
            translateOffset = getDimensionPixelOffset(
                R.styleable.AdBreakLayout_translateOffset,
                translateOffset
            )
        }.recycle()
    }


    private fun hide() {
        visibility = View.GONE
        // Clearing the shared flag means a later attachUiContext leaves the view hidden.
        uiContext?.adBreakNoticeShown?.value = false
    }

    private fun updateVisibility(uiContext: UiContext) {
        // Visibility is changed only when the notice was marked shown; if an ad is playing at that
        // point, the notice is hidden and the flag is cleared.
        if (uiContext.adBreakNoticeShown.value) {
            if (uiContext.player?.isAdPlaying == true) {
                hide()
            } else {
                visibility =
                    View.VISIBLE
            }
        }
    }

    private fun showNotice() {
        // A zero duration places the view at once, following the context's translateWithOverlay,
        // or true when no context is attached.
        animateTranslationY(
            this,
            uiContext?.translateWithOverlay?.value ?: true,
            translateOffset,
            0L
        )

        ObjectAnimator.ofFloat(this, TextView.ALPHA, 0f, 1f)?.apply {
            visibility = View.VISIBLE
            duration = 1000L
            start()
            uiContext?.adBreakNoticeShown?.value = true
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Only a visible notice is moved, and only when translateByOverlay is set.
        if (visibility == View.VISIBLE && translateByOverlay) {
            animateTranslationY(this, visible, translateOffset, TRANSLATE_ANIMATE_DURATION)
        }
    }

    override fun attachUiContext(uiContext: UiContext) {
        this.uiContext = uiContext
        updateVisibility(uiContext)

        uiContext.streamType.observe {
            if (it === SeekBarStyle.AD) {
                hide()
            }
        }
    }

    override fun detachUiContext(uiContext: UiContext) {
        this.uiContext = null
        visibility = View.GONE
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.SHOW_AD_BREAK_NOTICE -> {
                showNotice()
            }
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                postDelayed({
                    hide()
                }, 2_000L)
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onPlayStarted() {
        hide()
    }

}
