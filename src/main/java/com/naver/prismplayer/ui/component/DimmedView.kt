/*
 * A full-size dimming View whose visibility follows the UiContext overlay flag: bind subscribes to
 * isOverlayShowing and fades the view in or out, while show forces it visible at once, stopping
 * any running fade.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.PlayerEventListener

class DimmedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), UiComponent, PlayerEventListener {
    private var uiContext: UiContext? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DimmedView)
        // Color comes from the dimmedColor attribute, defaulting to half-transparent black.
        setBackgroundColor(typedArray.getColor(R.styleable.DimmedView_dimmedColor, Color.parseColor("#80000000")))
        typedArray.recycle()
    }

    fun show() {
        // Listener is detached before cancel so it is not notified of the cancellation.
        animation?.setAnimationListener(null)
        animation?.cancel()
        visibility = VISIBLE
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.isOverlayShowing.subscribe { isOverlayVisible ->
            if (isOverlayVisible) {
                if (visibility != VISIBLE) {
                    // Duration falls back to 0 when animations are disabled; the visibility checks
                    // skip a fade that would not change the state.
                    fade(View.VISIBLE, if (uiContext.isAnimationEnabled) uiContext.animationDuration else 0L)
                }
            } else {
                if (visibility == VISIBLE) {
                    fade(View.GONE, if (uiContext.isAnimationEnabled) uiContext.animationDuration else 0L)
                }
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

}
