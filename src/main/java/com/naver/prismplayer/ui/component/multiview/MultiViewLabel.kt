/*
 * Shows a short label when the multi-view layout changes. The grid layout gets a resource string
 * that fades in and back out. The list layout gets empty text, so the label stays hidden.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.extensions.setAlphaAnimated
import com.naver.prismplayer.ui.listener.PlayerEventListener

open class MultiViewLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PlayerEventListener {


    override fun onMultiViewLayoutChanged(type: MultiViewContainer.LayoutType) {
        val text = when (type) {
            MultiViewContainer.LayoutType.GRID -> context.getString(UiResources.String.multi_view_grid_label)
            MultiViewContainer.LayoutType.LIST -> ""
        }
        setText(text)
        // Resetting to transparent means every layout change starts its fade from invisible, and
        // an empty label stays unseen.
        alpha = 0f

        // Fade the label in and hide it again after three seconds
        if (this.text.isNotEmpty()) {
            setAlphaAnimated(this, 1f)
            postDelayed({ setAlphaAnimated(this, 0f) }, 3000)
        }
    }

}
