package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.PlayerEventListener

/**
 * The seek position as text: a UI event listener of its context from [bind] to [unbind], hearing the seek bars'
 * progress ([onProgressChanged], [onDrawingProgressChanged]).
 */
open class SeekPositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, PlayerEventListener {

    override fun bind(uiContext: UiContext) {
        super.bind(uiContext)
        uiContext.eventListeners.add(this)
    }

    override fun unbind(uiContext: UiContext) {
        uiContext.eventListeners.remove(this)
        super.unbind(uiContext)
    }
}
