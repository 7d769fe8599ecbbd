package com.naver.prismplayer.ui

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.hostApplication

/**
 * The player's view: the video and the UI components laid over it.
 */
open class PrismPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        hostApplication = context.applicationContext as Application
    }
}
