package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The effect shown on one side of the player when a double tap seeks there.
 */
open class ShoppingLiveCustomDoubleTapEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
