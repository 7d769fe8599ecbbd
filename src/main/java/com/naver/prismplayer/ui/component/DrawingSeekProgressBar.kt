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
) : View(context, attrs, defStyleAttr) {
    var progress = 0

    var max = 0

    /** Where the thumb's centre is, in the parent's coordinates: as far along the bar as [progress] is of [max]. */
    val thumbCenterX: Float
        get() = left + if (max > 0) width.toFloat() * progress / max.toFloat() else 0f
}
