package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The seek bar the player UI draws itself; its listeners hear the position a drag shows.
 */
open class DrawingSeekProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
