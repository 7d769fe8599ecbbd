package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/**
 * How a modal web view opens; the viewer's login and partner pages open expanded.
 */
sealed class ModalWebViewType {
    object ExpandedViewType : ModalWebViewType()
}
