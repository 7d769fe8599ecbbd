package com.naver.prismplayer.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view the player renders the video into.
 */
open class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
