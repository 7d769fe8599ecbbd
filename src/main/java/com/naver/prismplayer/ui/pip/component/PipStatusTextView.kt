/*
 * Shows the picture-in-picture ended message when playback finishes or when the live status
 * becomes STOPPED or ENDED. Two observers write the same visibility. The player state observer
 * both shows and hides the text, while the live status observer only shows it. The observer that
 * fires last decides what is on screen.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources

open class PipStatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        uiContext.playerState.observe { state ->
            if (state == Player.State.FINISHED) {
                visibility = VISIBLE
                setText(UiResources.String.pip_ended_message)
            } else {
                // Any state other than FINISHED hides the text, even if a STOPPED or ENDED live
                // status has just revealed it.
                visibility = GONE
            }
        }

        // Live status only reveals the message; hiding is left to the player state observer.
        uiContext.liveStatus.observe { liveStatusModel ->
            when (liveStatusModel.liveStatus) {
                LiveStatus.STOPPED,
                LiveStatus.ENDED -> {
                    visibility = VISIBLE
                    setText(UiResources.String.pip_ended_message)
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
    }
}
