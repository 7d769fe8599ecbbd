package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import app.solrera.constants.AppResources
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.model.convertToModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.WebViewCallBack

/**
 * The viewer's modal web view: a bottom sheet over the screen with the requested page, under the
 * header and over the bottom bar of a [ModalWebViewController] (title, close, back and forward). The
 * page's loading is reported to the [WebViewCallBack], the sheet's closing to the [ModalCallback].
 */
class ModalWebViewFragment : BottomSheetDialogFragment(), ModalActionListener {

    internal var modalCallback: ModalCallback? = null
    internal var webViewCallBack: WebViewCallBack? = null

    var webView: WebView? = null
        private set

    /** The request it was made with: its page and the sheet's look. */
    private lateinit var request: ModalWebViewRequest
    private var controller: ModalWebViewController? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shopping_live_modal_web_view, container, false).also {
            webView = it.findViewById<WebView>(AppResources.ViewIds.modal_web_view)!!.apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = PageClient()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = ModalWebViewController(view).apply { bind(SheetDialog(), this@ModalWebViewFragment, request.convertToModalDisplayInfo(), this@ModalWebViewFragment) }
        webView?.loadUrl(request.urlToLoad)
    }

    override fun onBackwardClick(headerType: String) {
        webView?.goBack()
    }

    override fun onForwardClick(headerType: String) {
        webView?.goForward()
    }

    override fun onRightIconClick(headerType: String) {}

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        modalCallback?.onClose()
    }

    override fun onDestroyView() {
        controller?.release()
        controller = null
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        modalCallback?.onDismiss()
    }

    /** Its own bottom-sheet dialog, which already holds this fragment's view, as the controller's [ModalDialog]. */
    private inner class SheetDialog : ModalDialog {
        override val window: Window? get() = dialog?.window

        override fun <T : View?> findViewById(id: Int): T = requireDialog().findViewById<T>(id) as T

        override fun setOnShowListener(listener: DialogInterface.OnShowListener?) = requireDialog().setOnShowListener(listener)

        override fun showFragment(fragment: Fragment) {}

        override fun setSheetState(state: Int) {
            ShoppingSolreRaModalBehavior.from(findViewById(AppResources.ViewIds.designBottomSheet)).state = state
        }

        override fun dismiss() {
            dialog?.dismiss()
        }
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            webViewCallBack?.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            webViewCallBack?.onPageFinished()
            controller?.run {
                setWebTitle(view.title.orEmpty())
                setBackwardEnabled(view.canGoBack())
                setForwardEnabled(view.canGoForward())
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
            // Only the page's own failure counts; a failed image or script leaves the page up.
            if (request.isForMainFrame) webViewCallBack?.onPageError()
        }
    }

    companion object {
        const val TAG = "ModalWebViewFragment"

        fun newInstance(request: ModalWebViewRequest): ModalWebViewFragment =
            ModalWebViewFragment().apply { this.request = request }
    }
}
