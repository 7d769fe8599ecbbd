package com.navercorp.android.selective.livecommerceviewer.model.result

/** A video's playback info: its HLS url. */
data class ShoppingLiveVideoPlayBackResult(
    val hlsUrl: String? = null,
)
