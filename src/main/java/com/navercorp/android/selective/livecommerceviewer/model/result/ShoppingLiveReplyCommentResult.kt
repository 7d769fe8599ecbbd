/*
 * Holds a server answer's reply comments; the list may be absent, defaulting to null.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's reply comments.
 */
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult

data class ShoppingLiveReplyCommentResult(
    val list: List<ShoppingLiveUserChatResult>? = null
)
