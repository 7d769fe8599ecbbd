/*
 * Image button that shows the current repeat mode and reports clicks to the player's event
 * listeners. Binding stores the UI context and observes its repeat mode to swap the icon.
 * Unbinding clears the stored context, so later clicks dispatch nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.RepeatMode
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources

open class RepeatModeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageButton(context, attrs, defStyleAttr),
    UiComponent {
    private var uiContext: UiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        // Each repeat mode value maps to its own drawable, with NONE, ONE and ALL each choosing a
        // separate icon.
        uiContext.repeatMode.observe { mode ->
            setImageDrawable(
                ContextCompat.getDrawable(
                    context, when (mode) {
                        RepeatMode.NONE -> UiResources.DrawableIds.repeatNone
                        RepeatMode.ONE -> UiResources.DrawableIds.repeatOne
                        RepeatMode.ALL -> UiResources.DrawableIds.repeatAll
                    }
                )
            )
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // When unbound, the safe calls skip dispatch entirely. The view event id -7 is passed
        // through unchanged, and the base click handling still runs either way.
        uiContext?.eventListeners?.dispatchViewEvent(
            this, -7
        )
        return super.performClick()
    }
}
