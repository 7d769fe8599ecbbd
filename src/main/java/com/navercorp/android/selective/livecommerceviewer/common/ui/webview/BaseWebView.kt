package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of the viewer's full-screen and modal web pages.
 */
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
