package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A page of a live's viewer chat, oldest first, and the cursor of the next page (null: none yet).
 */
data class ShoppingLiveUserChatListResult(
    val comments: List<ShoppingLiveUserChatResult>? = null,
    val next: Long? = null,
)
