package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.utils.then

open class SimpleErrorMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveTextView(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        super.bind(uiContext)

        uiContext.playerState.then {
            when (it) {
                Player.State.ERROR -> {
                    // Only ERROR updates the text; a null exception or displayMessage leaves the
                    // previous text, and other states never clear it.
                    uiContext.player?.exception?.let { exception ->
                        text = exception.displayMessage ?: return@then
                    }
                }
                else -> {
                }
            }
        }
    }
}
