/*
 * Holds one user chat comment and turns it into styled text for display. makeComment joins the
 * nickname and message with a space and colors the nickname span. When the comment is the viewer's
 * own question, it also puts a question icon in front. A comment counts as the viewer's own when
 * idNo equals the caller's id, and as a question only when commentType is exactly "QUESTION".
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

import android.content.Context
import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setImageSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toColoredSpannable
import app.solrera.constants.AppResources

open class ShoppingLiveUserChatResult(
    commentNo: Long? = null,
    message: String? = "",
    val commentType: String? = "",
    val idNo: String? = "",
    val nickname: String? = "",
) : ShoppingLiveBaseCommentResult(commentNo, message) {

    fun makeComment(context: Context, myIdNo: String?): SpannableStringBuilder {
        val comment = "$nickname $message"

        // The colored range runs from 0 to the nickname's length: for nickname "ab" and message
        // "hi", characters 0 to 2 of "ab hi" are colored. If toColoredSpannable gives null, an
        // empty builder is used instead.
        var spannable = comment
            .toColoredSpannable(AppResources.Color.chat_nickname_text, 0, nickname?.length ?: 0)
            ?: SpannableStringBuilder("")

        if (isMyQuestion(myIdNo)) {
            // Two leading spaces make room for the question icon drawn over the first character.
            spannable = spannable
                .insert(0, "  ")
                .setImageSpan(context, AppResources.ShoppingSolreRaTrDefaults.ic_my_question, 0, 1)
        }
        return spannable
    }

    fun isMyComment(myIdNo: String?): Boolean {
        // A null caller id never matches, even when idNo is also null.
        if (myIdNo == null) return false
        return idNo == myIdNo
    }

    private fun isMyQuestion(myIdNo: String?) = isQuestion() && isMyComment(myIdNo)

    private fun isQuestion() = "QUESTION" == commentType
}
