/*
 * Opens the request's URL in CommonWebViewActivity, stopping early on an empty URL and setting the
 * tracking cookie before launch.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.CommonWebViewActivity
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo

class DefaultWebViewLauncher : WebViewProvider {

    override fun openWebView(context: Context, requestInfo: ShoppingSolreRaWebViewRequestInfo) {
        // An empty URL already got a toast and a log inside isInvalidUrl.
        if (isInvalidUrl(requestInfo.url)) return
        // Returns without a cookie when slCtx is blank or inside the Naver app.
        setSlCtxWebCookie(requestInfo.url)
        CommonWebViewActivity.launch(context, requestInfo.url)
    }
}
