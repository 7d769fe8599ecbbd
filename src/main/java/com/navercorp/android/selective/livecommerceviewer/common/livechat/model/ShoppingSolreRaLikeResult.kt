package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A live's likes after the viewer's were added.
 */
data class ShoppingSolreRaLikeResult(
    val likeCount: Long? = null,
)
