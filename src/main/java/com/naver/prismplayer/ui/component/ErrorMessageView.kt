/*
 * Shows the player's error message as centered white text of up to three lines, with an error icon
 * above it. Binding watches the UI context's player state. On ERROR, the text becomes the
 * errorMessage of the player's throwable if that throwable is a PrismPlayerException. Any other
 * state, a null player or another throwable type leaves the text as it was.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.utils.DisplayUtils

open class ErrorMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    init {
        this.maxLines = 3
        this.textSize = 15f
        this.setTextColor(Color.WHITE)
        this.gravity = Gravity.CENTER
        // The gap between icon and text is converted from dp to pixels, so it keeps the same
        // physical size at any screen density.
        this.compoundDrawablePadding = DisplayUtils.dpToPx(resources.displayMetrics, 10f)
        val drawableId = UiResources.DrawableIds.error_icon
        val icon = ContextCompat.getDrawable(context, drawableId)
        // Placing the drawable in the top slot puts the icon above the text; if getDrawable
        // returns null, no icon is shown.
        this.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }

    override fun bind(uiContext: UiContext) {
        uiContext.playerState.observe(false) {
            when (it) {
                Player.State.ERROR -> {
                    (uiContext.player?.throwable as? PrismPlayerException)?.let { error ->
                        error.errorMessage.let {
                            text = it
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        //DO NOTHING
    }
}
