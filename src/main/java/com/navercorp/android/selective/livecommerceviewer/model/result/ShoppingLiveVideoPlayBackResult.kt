package com.navercorp.android.selective.livecommerceviewer.model.result

/** A video's playback info: its HLS url (the playback a clip plays). */
data class ShoppingLiveVideoPlayBackResult(
    val playBack: String? = null,
)
