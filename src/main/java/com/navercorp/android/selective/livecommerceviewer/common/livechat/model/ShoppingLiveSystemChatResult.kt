/*
 * Wraps a system chat message in the shared base comment result type.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

class ShoppingLiveSystemChatResult(
    message: String
) : ShoppingLiveBaseCommentResult(
    message = message
)
