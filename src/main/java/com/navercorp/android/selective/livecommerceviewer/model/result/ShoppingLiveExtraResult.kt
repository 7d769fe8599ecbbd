package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's extras as the viewer server's polling returns them: the notice shown in the chat to
 * viewers who can earn a reward by commenting.
 */
data class ShoppingLiveExtraResult(
    val rewardCommentNotice: String? = null,
)
