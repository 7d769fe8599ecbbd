/*
 * A Unit-to-Unit function that holds an API error, a view model and a replay time. When invoked,
 * it asks the external token manager to handle the error and gives it a block that moves the view
 * model's replay position to the stored time.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import error.ApiError

internal class ExternalTokenReplayLambda(
    private val error: ApiError,
    private val viewModel: ShoppingLiveChatViewModel,
    private val time: Long,
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(
            shoppingLiveError = error,
            runBlock = {
                viewModel.updateReplayPosition(time)
            },
        )
    }
}
