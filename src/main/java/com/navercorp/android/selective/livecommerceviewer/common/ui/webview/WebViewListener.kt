package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.webkit.SslErrorHandler
import android.webkit.WebView

/**
 * What a CommonWebView tells its screen: a page starting, whether back and forward can move, and a
 * page whose certificate is not trusted (the handler proceeds or cancels).
 */
interface WebViewListener {
    fun onRetry()
    fun onPageStarted(view: WebView?, url: String)
    fun onPrevEnabledChanged(enable: Boolean)
    fun onNextEnabledChanged(enable: Boolean)
    fun onSslError(url: String, handler: SslErrorHandler)
}
