/*
 * Renders one user chat row. The bind step fills the comment text view with text that the result
 * builds itself, using the view model's current comment option. It also routes a long press on the
 * whole row back to the view model. The holder keeps no state of its own, so each bind overwrites
 * both the text and the listener.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat.ShoppingLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.common.tools.TextTransformUtils
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setFontSizeDp
import app.solrera.constants.AppResources.LayoutIds
import app.solrera.constants.AppResources.ViewIds

class UserChatViewHolder(
    parent: ViewGroup
) : CommentViewHolder(parent, LayoutIds.itemUserChat) {

    /**
     * This is an extension on the bound result, so the listener only forwards it. The view
     * argument is unused, and the view model's Boolean decides whether the press is consumed.
     */
    private fun ShoppingLiveUserChatResult.onCommentLongClick(
        viewModel: ShoppingLiveChatViewModel,
        view: View
    ): Boolean {
        return viewModel.onUserChatLongClick(this)
    }

    fun bindUserComment(
        result: ShoppingLiveUserChatResult,
        viewModel: ShoppingLiveChatViewModel,
        messageFontSizeDP: Float,
    ){

        itemView.findViewById<TextView>(ViewIds.commentText)!!.also { view ->
            view.transformationMethod = TextTransformUtils.singleLine
            // The text is rebuilt on every bind, so a change to the comment option appears only
            // when a row is rebound.
            view.text = result.makeComment(view.context, viewModel.getCommentOption())
            view.setFontSizeDp(messageFontSizeDP)

        }
        // The listener is set on itemView, so the whole row responds to long presses. Reassigning
        // it on each bind replaces the listener a recycled holder kept for its previous result.
        itemView.setOnLongClickListener { view ->
            result.onCommentLongClick(viewModel, view)
        }
    }
}
