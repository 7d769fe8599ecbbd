package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** A short clip's like and comment counts. */
data class ShoppingLiveViewerShortClipCountResult(
    val likeCount: Int? = null,
    val commentCount: Int? = null,
)
