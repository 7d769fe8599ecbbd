package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

/** The short clip screen's shared overlay state: the overlay hides itself once auto-hide has started (not before). */
class ShoppingSolreRaShortClipViewModel {
    companion object {
        var isStartAutoHideOverlay: Boolean = false
    }
}
