/*
 * Declares a deprecated listener whose single callback receives a replay extra result and does
 * nothing by default.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayExtraResult

@Deprecated(message = "제거 예정")
interface ReplayExtraResultListener {
    fun onReplayExtraResult(replayExtraResult: ShoppingLiveReplayExtraResult) {
    }
}
