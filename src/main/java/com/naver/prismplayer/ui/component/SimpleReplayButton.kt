/*
 * An image button that marks a replay request on the bound context and tells its listeners. Only a
 * click made while the context's isReplayRequested flag is unset does this: it sets the flag and
 * calls onReplayButtonClicked with the type read from the clickType attribute. Clicks made while
 * the flag is set only run the normal click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.ReplyButtonType

open class SimpleReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: UiContext? = null
    private var clickType: ReplyButtonType = ReplyButtonType.REPLAY

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SimpleReplayButton).apply {
            // The attribute's integer indexes ReplyButtonType values; without the attribute, index
            // 0 picks the first declared constant.
            clickType = ReplyButtonType.values()[getInt(R.styleable.SimpleReplayButton_clickType, 0)]
            recycle()
        }
        isClickable = true
    }

    override fun bind(uiContext: UiContext) {
        super<ReactiveImageButton>.bind(uiContext)

        this.uiContext = uiContext
    }

    override fun unbind(uiContext: UiContext) {
        super<ReactiveImageButton>.unbind(uiContext)

        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Nothing here clears the flag, so repeated clicks do not notify listeners again.
            if (it.isReplayRequested.get()) {
                return super.performClick()
            } else {
                // The flag is set before notifying, so a listener that triggers another click sees
                // the request as already made.
                it.isReplayRequested.set(true)
                it.notifyListeners {
                    onReplayButtonClicked(true, clickType)
                }
            }
        }
        // Also reached with no bound context, so the base click handling runs in every case.
        return super.performClick()
    }
}
