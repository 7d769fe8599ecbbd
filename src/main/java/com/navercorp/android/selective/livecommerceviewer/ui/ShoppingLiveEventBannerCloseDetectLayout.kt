package com.navercorp.android.selective.livecommerceviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layout of the live's event banner area (layout live_viewer_layout).
 */
class ShoppingLiveEventBannerCloseDetectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
