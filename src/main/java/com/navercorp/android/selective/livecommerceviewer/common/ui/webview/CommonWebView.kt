package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The viewer's full-screen web page: a BaseWebView with its loading animation (layout web_view).
 */
class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
