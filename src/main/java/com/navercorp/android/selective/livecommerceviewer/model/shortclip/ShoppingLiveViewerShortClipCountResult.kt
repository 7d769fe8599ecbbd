package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** A short clip's like, comment and viewer counts. */
data class ShoppingLiveViewerShortClipCountResult(
    val likeCount: Int? = null,
    val commentCount: Int? = null,
    val viewerCount: Long? = null,
)
