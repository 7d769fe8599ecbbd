package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The modal web page: a BaseWebView with its loading animation (layout modal_web_view).
 */
class ShoppingSolreRaModalWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
