package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo

/**
 * WebView Provider 인터페이스
 */
interface WebViewProvider : BaseWebViewProvider {

    /**
     * WebView 열기
     *
     * @param context 컨텍스트
     * @param requestInfo WebView 표시에 필요한 요청 정보
     */
    fun openWebView(context: Context, requestInfo: ShoppingSolreRaWebViewRequestInfo)
}
