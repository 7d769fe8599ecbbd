/*
 * Renders one system chat row. The holder is built from the system-chat layout, and its bind step
 * writes the system message into the row's comment text view as single-line text at the given font
 * size.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSystemChatResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.TextTransformUtils
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setFontSizeDp
import app.solrera.constants.AppResources.LayoutIds
import app.solrera.constants.AppResources.ViewIds

class SystemChatViewHolder(
    parent: ViewGroup
) : CommentViewHolder(parent, LayoutIds.itemSystemChat) {

    /**
     * Accepts the base comment type. A result that is not a ShoppingLiveSystemChatResult, or one
     * whose message is null, leaves the row showing empty text instead of failing.
     */
    fun bindComment(result: ShoppingLiveBaseCommentResult, messageFontSizeDP: Float){
        // The !! makes a layout without this view id throw a NullPointerException at bind time.
        itemView.findViewById<TextView>(ViewIds.commentText)!!.also { view ->
            view.text = (result as? ShoppingLiveSystemChatResult)?.message ?: ""
            view.transformationMethod = TextTransformUtils.singleLine
            view.setFontSizeDp(messageFontSizeDP)
        }
    }
}
