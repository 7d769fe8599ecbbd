package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ReplayCommentResponse
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toReplayTime

// Accepts comments with a known creation time at or before the given replay time.
internal class ReplayCommentTimeFilter(
    private val time: Long,
) : Function1<ReplayCommentResponse, Boolean> {

    override fun invoke(p1: ReplayCommentResponse): Boolean {
        // A missing creation time maps to -1, which the check below rejects, so comments without a
        // time never pass.
        val originTime = p1.getCreatedAtMilli() ?: -1L
        return originTime >= 0 && originTime.toReplayTime() <= time
    }
}
