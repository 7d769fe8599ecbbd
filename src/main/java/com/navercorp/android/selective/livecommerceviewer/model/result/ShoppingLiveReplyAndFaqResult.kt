package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's reply comments with its FAQs.
 */
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult

data class ShoppingLiveReplyAndFaqResult(
    val replyComment: List<ShoppingLiveUserChatResult>,
    val liveFaq: List<String>,
    val fixedFaq: String?
)
