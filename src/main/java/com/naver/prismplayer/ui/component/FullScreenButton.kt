/*
 * Reflects player UI state once bound: it is disabled during fake on-air, hidden under the ad
 * seek-bar style until playback finishes, and activated only when the scale bias is exactly 1.
 * Clicks go to the bound context's event listeners first.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe

class FullScreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    /**
     * Set by bind and cleared by unbind; while it is null, clicks still work but dispatch no view
     * event.
     */
    private var uiContext: UiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.isFakeOnAir.subscribe { fake ->
            isEnabled = !fake
        }
        // Hidden while an ad is playing, unless playback has finished
        uiContext.seekBarStyle.combineSubscribe(uiContext.playerState) { (style, state) ->
            if (style == SeekBarStyle.AD && state != Player.State.FINISHED) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // This is an exact float comparison, so a bias such as 0.999F clears the activated state.
        uiContext.scaleBias.subscribe { scaleBias ->
            isActivated = scaleBias == 1F
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // This runs before super.performClick, so the context's listeners see the event before any
        // OnClickListener runs.
        uiContext?.eventListeners?.dispatchViewEvent(this, -2)
        return super.performClick()
    }
}
