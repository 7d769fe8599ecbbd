package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** The like count after a like request. */
data class ShoppingLiveViewerShortClipLikeResult(
    val likeCount: Int? = null,
)
