package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.view.ViewGroup
import com.navercorp.android.selective.livecommerceviewer.R

/**
 * The chat list's view types: each type is its own ordinal (ChatAdapter picks the creator by
 * values()[viewType]) and each creator makes the holder of that kind; a row of no known kind
 * gets an empty one.
 */
enum class ContentItem(val creator: (ViewGroup) -> CommentViewHolder) {
    USER({ UserChatViewHolder(it) }),
    NOTICE({ NoticeViewHolder(it) }),
    SYSTEM({ SystemChatViewHolder(it) }),
    EMPTY({ object : CommentViewHolder(it, R.layout.item_chat_empty) {} });

    val type: Int get() = ordinal
}
