/*
 * Wraps one fixed API error as a (Unit) -> Unit so it can be stored or passed as a plain function.
 * Invoking it hands that error to the token manager, whose callback starts the view model's retry.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import error.ApiError2

/**
 * 외부 토큰 에러면 외부 토큰을 요청하고, 그 뒤 viewModel.retryAfterExternalTokenRefresh()를 호출하는 콜백.
 */
internal class ExternalTokenSkipHandler(
    private val error: ApiError2,
    private val viewModel: ShoppingSolreRaViewModel,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(error) {
            viewModel.retryAfterExternalTokenRefresh()
        }
    }
}
