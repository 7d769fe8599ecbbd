package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/**
 * Named looks for a modal web view's chrome.
 */
object ModalWebViewPresets {

    private const val DEFAULT_VIEW_PRESET = "default"

    fun getDefaultViewPreset(): String = DEFAULT_VIEW_PRESET
}
