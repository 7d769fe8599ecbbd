/*
 * Extends the bottom overlay so that it hides while the seek bar is in ad style, reacting to each
 * seekBarStyle emission after the parent's own binding.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout

open class AdHideBottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomOverlayLayout(context, attrs, defStyleAttr) {

    override fun bind(uiContext: UiContext) {
        super.bind(uiContext)
        uiContext.seekBarStyle.subscribe {
            // Any style other than AD shows the layout; GONE also removes it from layout space.
            visibility = if (it != SeekBarStyle.AD) View.VISIBLE else View.GONE
        }
    }
}
