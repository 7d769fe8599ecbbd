/*
 * Shows the player's error message as one centered line of white text, with no icon. Binding
 * watches the UI context's player state. On ERROR, the text becomes the errorMessage of the
 * player's throwable when that throwable is a PrismPlayerException. Other states, a null player or
 * another throwable type leave the text unchanged.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

class SingleLineErrorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    init {
        // Only the first line of a longer message stays visible.
        this.maxLines = 1
        this.textSize = 15f
        this.setTextColor(Color.WHITE)
        this.gravity = Gravity.CENTER
    }

    override fun bind(uiContext: UiContext) {
        uiContext.playerState.observe(false) {
            when (it) {
                Player.State.ERROR -> {
                    (uiContext.player?.throwable as? PrismPlayerException)?.let { error ->
                        text = error.errorMessage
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
