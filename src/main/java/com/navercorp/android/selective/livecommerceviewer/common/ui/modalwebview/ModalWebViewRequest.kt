package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/**
 * A page to open in the viewer's modal web view.
 */
data class ModalWebViewRequest(
    val viewType: ModalWebViewType,
    val viewPreset: ModalWebViewUiParams,
    val urlToLoad: String,
)
