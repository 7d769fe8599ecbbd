package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.binding2.WebViewBinding
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.SchemeManager

/**
 * The viewer's full-screen web page: a BaseWebView with its loading animation (layout web_view).
 * It tells its WebViewListener when a page starts, whether back and forward can move and when a
 * page's certificate is not trusted; back goes through the page history and, when closable and
 * there is none, closes the screen.
 */
class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: WebViewBinding
    private var listener: WebViewListener? = null
    private var closable = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WebViewBinding.bind(this)
        with(binding.baseWebView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = PageClient()
            (context as? Activity)?.let { webChromeClient = ChromeClient(it).apply { setWebView(this@with) } }
        }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }

    fun setClosable(closable: Boolean) {
        this.closable = closable
    }

    /**
     * Loads the url as the service app's web view: with its user agent, when it set one.
     */
    fun loadUrlWithServiceHeaders(url: String) {
        ShoppingSolreRaSdkConfigsManager.getWebViewUserAgent()?.takeIf { it.isNotEmpty() }?.let {
            binding.baseWebView.settings.userAgentString = it
        }
        binding.baseWebView.loadUrl(url)
    }

    fun goBackOrClose() {
        if (!handleBackPressed() && closable) {
            (context as? Activity)?.finish()
        }
    }

    fun goForward() {
        if (binding.baseWebView.canGoForward()) {
            binding.baseWebView.goForward()
        }
    }

    fun reloadCurrent() {
        binding.baseWebView.reload()
    }

    /**
     * Goes one page back; false when the history has none, so the screen handles back itself.
     */
    fun handleBackPressed(): Boolean {
        if (!binding.baseWebView.canGoBack()) {
            return false
        }
        binding.baseWebView.goBack()
        return true
    }

    private inner class PageClient : WebViewClient() {
        /** A shoppingliveviewer:// link of the page opens in the viewer. */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            SchemeManager.executeScheme(view.context, request.url.toString())

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            binding.loadingAnimation.visibility = View.VISIBLE
            listener?.onPageStarted(view, url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            binding.loadingAnimation.visibility = View.GONE
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            listener?.onPrevEnabledChanged(view.canGoBack())
            listener?.onNextEnabledChanged(view.canGoForward())
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
            // without a listener to ask the user, the page is not shown
            listener?.onSslError(error.url, handler) ?: handler.cancel()
        }
    }
}
