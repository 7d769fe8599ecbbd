package com.navercorp.android.selective.livecommerceviewer.model.solution

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveUserDataResult

/**
 * A viewer's session without login on one live: the user the server gave it and when the session
 * began (ms).
 */
data class ShoppingLiveViewerNoneLoginSessionTimeInfo(
    val userDataResult: ShoppingLiveUserDataResult?,
    val sessionStartTimeMillis: Long,
)
