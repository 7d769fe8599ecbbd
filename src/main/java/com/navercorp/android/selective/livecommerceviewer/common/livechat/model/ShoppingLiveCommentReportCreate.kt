package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * The body of a comment report: the reported comment's number.
 */
data class ShoppingLiveCommentReportCreate(
    val commentNo: Long
)
