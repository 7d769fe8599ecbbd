/*
 * Image button that is visible only while the player is prepared and the seek bar style is
 * CONTENT. In every other case it is GONE, so it takes no layout space. It keeps the bound
 * UiContext so that a click can report a view event before normal click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe

/**
 * Button control
 */

open class ContentVisibilityButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: UiContext? = null

    init {
        isClickable = true
    }


    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        // Visibility is recomputed whenever the player state or the seek bar style emits. The
        // state value is only a trigger; preparedness is read from the player itself.
        uiContext.playerState
            .combineSubscribe(uiContext.seekBarStyle) {
                val style = it.second
                visibility =
                    if (uiContext.player?.isPrepared() == true && style == SeekBarStyle.CONTENT) View.VISIBLE else View.GONE
            }
    }

    override fun unbind(uiContext: UiContext) {
        // Once cleared, later clicks skip the view event dispatch.
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventListeners?.dispatchViewEvent(
            this,
            -5
        )
        return super.performClick()
    }
}
