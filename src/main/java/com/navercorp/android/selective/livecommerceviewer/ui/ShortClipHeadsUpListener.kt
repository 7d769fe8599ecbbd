package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult

/** Told each short clip result as its page gets it. */
interface ShortClipHeadsUpListener {
    fun onResult(value: ShoppingLiveViewerShortClipResult)
}
