package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The area of the live player that takes double taps.
 */
open class ShoppingLiveCustomDoubleTapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
