package com.navercorp.android.selective.livecommerceviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layout over the viewer's pager (layout viewer_pager).
 */
class ShoppingSolreRaGestureDetectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
