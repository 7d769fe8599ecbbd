/*
 * Shows the frame only when the reported size is wider than tall, hiding it for portrait and
 * square sizes; unbind does nothing, so the size subscription is not removed here.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

/**
 * 가로 영상일 때만 표시한다.
 */
open class PortraitVideoHideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        uiContext.size.subscribe {
            val fixWidth = it.first
            val fixHeight = it.second
            // For example, (1920, 1080) is visible, while (1080, 1920) and (720, 720) are gone.
            visibility = if (fixWidth > fixHeight) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: UiContext) = Unit
}
