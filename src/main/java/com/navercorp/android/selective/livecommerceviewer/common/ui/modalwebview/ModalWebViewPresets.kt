package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/**
 * Named looks for a modal web view's chrome.
 */
object ModalWebViewPresets {

    private val DEFAULT_VIEW_PRESET = ModalWebViewUiParams()

    fun getDefaultViewPreset(): ModalWebViewUiParams = DEFAULT_VIEW_PRESET

    /** A page's chrome named by its url (the default look). */
    fun createUrlUiParams(url: String): ModalWebViewUiParams = DEFAULT_VIEW_PRESET

    /** A page's chrome under a channel's name and icon (the default look). */
    fun createChannelUiParams(channelName: String?, channelIconUrl: String?): ModalWebViewUiParams = DEFAULT_VIEW_PRESET
}
