package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** The body of a short clip's view event. */
data class ShoppingLiveViewerShortClipPvRequest(
    val shortClipId: Long,
)
