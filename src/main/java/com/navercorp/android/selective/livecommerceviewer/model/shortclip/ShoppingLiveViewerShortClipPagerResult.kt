package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** One page of short clips around a clip, with the keys of the pages before and after it. */
data class ShoppingLiveViewerShortClipPagerResult(
    val shortClips: List<ShoppingLiveViewerShortClipResult>? = null,
    val prevKey: String? = null,
    val nextKey: String? = null,
)
