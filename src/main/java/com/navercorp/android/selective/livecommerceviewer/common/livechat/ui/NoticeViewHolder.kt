/*
 * Binds a session notice row. Only ShoppingLiveSessionIoNoticeResult comments are shown, using
 * their own message and color; any other comment leaves the row unchanged. The text view's font
 * size is set on every bind, so a size change made through the adapter also reaches recycled rows.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.TextTransformUtils
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setFontSizeDp
import app.solrera.constants.AppResources

class NoticeViewHolder(parent: ViewGroup) :
    CommentViewHolder(parent, AppResources.layout.item_shopping_live_viewer_chat_notice) {

    fun bind(
        result: ShoppingLiveBaseCommentResult,
        fontSizeDp: Float,
    ) {
        if (result !is ShoppingLiveSessionIoNoticeResult) return

        with(
            itemView.findViewById<TextView>(AppResources.id.v_text_message)!!
        ) {
            text = result.message
            setTextColor(result.color)
            transformationMethod = TextTransformUtils.DISABLE
            setFontSizeDp(fontSizeDp)
        }
    }
}
