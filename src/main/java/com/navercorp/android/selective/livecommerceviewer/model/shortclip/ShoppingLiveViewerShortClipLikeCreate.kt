package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** The body of a like request: the like type and how many likes it adds. */
data class ShoppingLiveViewerShortClipLikeCreate(
    val likeType: String,
    val likeCount: Int,
)
