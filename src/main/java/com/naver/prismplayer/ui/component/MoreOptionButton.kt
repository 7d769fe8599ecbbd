/*
 * An image button that shows itself only while playback has not finished and the seek bar style is
 * CONTENT, and reports clicks to the bound UiContext's event listeners. Binding stores the context
 * and subscribes to the player state and seek bar style together. Each change recomputes
 * visibility, and the hideInFinished attribute can keep the button visible once playback finishes.
 * Unbinding clears the context, so later clicks dispatch nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe

/**
 * 더보기 버튼
 *
 */
open class MoreOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: UiContext? = null
    /**
     * Read from the hideInFinished attribute; the default true means a FINISHED state hides the
     * button.
     */
    private var isHideInFinished = true

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.MoreOptionButton).apply {
            isHideInFinished = getBoolean(R.styleable.MoreOptionButton_hideInFinished, isHideInFinished)
            recycle()
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.playerState.combineSubscribe(uiContext.seekBarStyle) {
            // For example, PLAYING with style CONTENT gives VISIBLE, and any other style gives
            // GONE.
            visibility = if (it.first != Player.State.FINISHED && it.second == SeekBarStyle.CONTENT) View.VISIBLE else View.GONE
            // With hideInFinished false, this overrides the line above, so FINISHED shows the
            // button whatever the seek bar style.
            if (it.first == Player.State.FINISHED && !isHideInFinished) {
                visibility = View.VISIBLE
            }

        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Listeners are notified before super.performClick runs any OnClickListener.
        uiContext?.eventListeners?.dispatchViewEvent(this, -3)
        return super.performClick()
    }
}
