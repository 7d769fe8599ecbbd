package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A replay's comment: when it was written (ms), if known.
 */
class ReplayCommentResponse(private val createdAtMilli: Long? = null) {
    fun getCreatedAtMilli(): Long? = createdAtMilli
}
