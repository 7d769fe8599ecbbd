package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A clip of a broadcast as the viewer server describes it: its id and its playback.
 */
data class ShoppingLiveClipResult(
    val id: Long? = null,
    val playback: String? = null
)
