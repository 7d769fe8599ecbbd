package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * The likes a viewer sends for a live (count taps), with the live's status as the viewer saw it.
 */
data class ShoppingSolreRaLikeCreate(
    val count: Int,
    val status: String,
)
