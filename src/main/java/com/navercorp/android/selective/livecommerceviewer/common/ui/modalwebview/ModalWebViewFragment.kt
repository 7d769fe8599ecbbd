package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import app.solrera.constants.AppResources
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.WebViewCallBack

/**
 * The viewer's modal web view: a bottom sheet over the screen with the requested page. The page's
 * loading is reported to the [WebViewCallBack], the sheet's closing to the [ModalCallback].
 */
class ModalWebViewFragment : BottomSheetDialogFragment() {

    internal var modalCallback: ModalCallback? = null
    internal var webViewCallBack: WebViewCallBack? = null

    var webView: WebView? = null
        private set

    private val url: String get() = requireArguments().getString(ARG_URL).orEmpty()
    private val isExpanded: Boolean get() = requireArguments().getBoolean(ARG_EXPANDED)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = PageClient()
        }
        this.webView = webView
        val height = modalCallback?.modalHeight()?.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        return FrameLayout(requireContext()).apply {
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            // the live's product list over the page (ShoppingSolreRaModalFragment)
            addView(FrameLayout(context).apply { id = AppResources.ViewIds.modal_fragment_container })
            // a product's detail sheet over the page (ProductDetailFragment)
            addView(FrameLayout(context).apply { id = AppResources.ViewIds.productDetailContainer })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isExpanded) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        webView?.loadUrl(url)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        modalCallback?.onClose()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        modalCallback?.onDismiss()
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            webViewCallBack?.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            webViewCallBack?.onPageFinished()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
            // Only the page's own failure counts; a failed image or script leaves the page up.
            if (request.isForMainFrame) webViewCallBack?.onPageError()
        }
    }

    companion object {
        const val TAG = "ModalWebViewFragment"
        private const val ARG_URL = "url"
        private const val ARG_EXPANDED = "expanded"

        fun newInstance(request: ModalWebViewRequest): ModalWebViewFragment =
            ModalWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, request.urlToLoad)
                    putBoolean(ARG_EXPANDED, request.viewType == ModalWebViewType.ExpandedViewType)
                }
            }
    }
}
