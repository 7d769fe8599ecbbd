/*
 * A text view that, when the player enters ERROR, shows the message of the player's throwable if
 * it is a PrismPlayerException. Other states leave the text alone, so a shown message stays until
 * another error replaces it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.player.PrismPlayerException

open class SimpleErrorMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveTextView(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        // The qualified super selects ReactiveTextView's implementation of bind.
        super<ReactiveTextView>.bind(uiContext)

        uiContext.playerState.observe {
            when (it) {
                // A throwable of any other type, or none, leaves the text unchanged.
                Player.State.ERROR -> {
                    (uiContext.player?.throwable as? PrismPlayerException)?.let { exception ->
                        text = exception.errorMessage
                    }
                }
                else -> {
                }
            }
        }
    }
}
