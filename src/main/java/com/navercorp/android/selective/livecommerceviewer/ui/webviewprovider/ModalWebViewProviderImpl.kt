package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest

/**
 * Shows a requested page in the viewer's modal web view, on the fragment manager the
 * [ModalCallback] gives.
 */
internal class ModalWebViewProviderImpl(private val modalCallback: ModalCallback) : ModalWebViewProvider {

    private var fragment: ModalWebViewFragment? = null

    override fun show(requestInfo: ModalWebViewRequest, webViewCallBack: WebViewCallBack?) {
        if (isInvalidUrl(requestInfo.urlToLoad)) return
        setSlCtxWebCookie(requestInfo.urlToLoad)
        // One modal at a time: a new request replaces the page on screen.
        dismiss()
        val fragmentManager = modalCallback.fragmentManager()
        fragment = ModalWebViewFragment.newInstance(requestInfo).also {
            it.modalCallback = modalCallback
            it.webViewCallBack = webViewCallBack
            it.show(fragmentManager, ModalWebViewFragment.TAG)
        }
    }

    override fun dismiss() {
        fragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        fragment = null
    }

    override fun isModalShowing(): Boolean = fragment?.let { it.isAdded && it.dialog?.isShowing == true } == true
}
