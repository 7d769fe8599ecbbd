package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's extras as the viewer server's polling returns them: the notice shown in the chat to
 * viewers who can earn a reward by commenting, and the polling mode with the extras' and chat's
 * polling intervals (ms) the viewer is to follow.
 */
data class ShoppingLiveExtraResult(
    val rewardCommentNotice: String? = null,
    val pollingMode: Boolean? = null,
    val extraPollingInterval: Int? = null,
    val commentPollingInterval: Int? = null,
)
