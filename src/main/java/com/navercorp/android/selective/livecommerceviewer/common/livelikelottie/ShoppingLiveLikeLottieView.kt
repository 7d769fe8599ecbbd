package com.navercorp.android.selective.livecommerceviewer.common.livelikelottie

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The area that holds a live's like animations (layout like_lottie, live_item).
 */
class ShoppingLiveLikeLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
