package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** The body of a short clip's duration-time event: how long it has been watched (ms). */
data class ShoppingLiveViewerShortClipDtRequest(
    val shortClipId: Long,
    val durationTime: Long,
)
