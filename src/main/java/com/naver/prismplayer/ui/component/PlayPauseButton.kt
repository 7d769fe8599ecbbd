/*
 * Play/pause toggle whose selected state tracks playback: it is selected while playing, cleared
 * when paused, and unchanged for any other state. A click first dispatches a view event. If the
 * button is selected, the click pauses the player. Otherwise, it either requests a replay (when
 * the player state is IDLE) or starts playback.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.ReplyButtonType

/**
 * Button control
 */

open class PlayPauseButton @JvmOverloads constructor(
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

        // Seeds the selection from the current state, so the button is correct before the first
        // observed change.
        this.isSelected = uiContext.player?.state == Player.State.PLAYING

        uiContext.playerState.observe {
            when (it) {
                Player.State.PLAYING -> this.isSelected = true
                Player.State.PAUSED -> this.isSelected = false
                else -> this.isSelected = this.isSelected
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventListeners?.dispatchViewEvent(
            this, -11
        )

        if (this.isSelected) {
            uiContext?.player?.pause()
        } else {
            // IDLE leads to a replay request rather than play(). The replay flag is set, and
            // listeners receive a REPLAY click.
            if (uiContext?.playerState?.value == Player.State.IDLE) {
                uiContext?.isReplayRequested?.set(true)
                uiContext?.notifyListeners {
                    onReplayButtonClicked(true, ReplyButtonType.REPLAY)
                }
            } else {
                uiContext?.player?.play()
            }
        }

        return super.performClick()
    }

}
