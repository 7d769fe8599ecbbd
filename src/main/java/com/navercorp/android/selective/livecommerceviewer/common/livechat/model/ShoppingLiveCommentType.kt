/*
 * Holds the string constants that tell plain chat comments apart from questions.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

class ShoppingLiveCommentType {
    companion object {
        const val TYPE_COMMENT = "CHATTING"
        const val TYPE_QUESTION = "QUESTION"
    }
}
