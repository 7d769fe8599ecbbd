package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult

/** Told the changes of a page's state as its holder ([ShoppingSolreRaViewModel]) gets them; each is a no-op unless overridden. */
interface ShortClipHeadsUpListener {
    fun onShortClipResult(value: ShoppingLiveViewerShortClipResult) {}

    fun onOverlayPip(value: Boolean) {}

    fun onOsPip(value: Boolean) {}

    fun onPageSelected(value: Boolean) {}

    fun onToggled(value: Boolean) {}
}
