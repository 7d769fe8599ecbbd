package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

/**
 * Named looks for a modal web view's chrome.
 */
object ModalWebViewPresets {

    private const val DEFAULT_VIEW_PRESET = "default"

    fun getDefaultViewPreset(): String = DEFAULT_VIEW_PRESET

    /** A page's chrome named by its url (the default look). */
    fun createUrlUiParams(url: String): String = DEFAULT_VIEW_PRESET

    /** A page's chrome under a channel's name and icon (the default look). */
    fun createChannelUiParams(channelName: String?, channelIconUrl: String?): String = DEFAULT_VIEW_PRESET
}
