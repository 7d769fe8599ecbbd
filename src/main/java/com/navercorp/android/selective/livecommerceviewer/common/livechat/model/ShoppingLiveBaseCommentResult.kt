package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A row of the live chat: a user comment, a system message or a notice. commentNo is the server's
 * number of a user comment (null for the others).
 */
open class ShoppingLiveBaseCommentResult(
    val commentNo: Long? = null,
    val message: String? = "",
)
