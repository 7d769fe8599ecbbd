/*
 * Handles the result of the renew-access-token request. On failure it logs, runs the follow-up
 * action, and then requests renewal again through a helper kept in
 * ShoppingSolreRaExternalTokenManager, creating and storing one if none exists. On success it
 * stores the token, writes empty agreement info when there is no authenticated external user, runs
 * both callbacks, and finally resets that helper. Between a failure and the next success, every
 * failure reuses the same stored helper instance.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import app.rx.ApiObserver
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.agreements.ShoppingSolreRaAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError

internal class ShoppingSolreRaExternalRenewTokenObserver(
    private val afterAction: (() -> Unit)?,
    private val onRetrySuccessAction: (() -> Unit)?,
) : ApiObserver<ShoppingLiveViewerExternalTokenResult>() {

    override fun onError(error: ApiError) {
        ViewerLogger.logError(
            ShoppingSolreRaExternalTokenManager.TAG,
            "API 응답(실패) - API = token/live-solution/externals/renew-access-token, requestExternalRenewAccessTokenIfSolution() : error=$error"
        )

        // afterAction runs before the renewal is retried.
        afterAction?.invoke()
        (ShoppingSolreRaExternalTokenManager.requestExternalRenewAccessTokenOnlyOneHelper ?: run {
            val newHelper = OnceAction<Unit> {
                ShoppingSolreRaExternalTokenManager.requestExternalRenewAccessTokenIfSolution(afterAction)
            }
            ShoppingSolreRaExternalTokenManager.requestExternalRenewAccessTokenOnlyOneHelper = newHelper
            newHelper
        }).invoke(Unit)
    }

    override fun onResponse(response: ShoppingLiveViewerExternalTokenResult) {
        ViewerLogger.logInfo(
            ShoppingSolreRaExternalTokenManager.TAG,
            "API 응답(성공) - API = token/live-solution/externals/renew-access-token, ShoppingSolreRaBeforeStartingBase > requestExternalRenewAccessTokenIfSolution()"
        )
        // This must precede the check below, because getExternalUserEsuk reads the user from the
        // token just stored.
        ShoppingSolreRaExternalTokenManager.setExternalToken(response)
        val hasExternalUser =
            ShoppingSolreRaSdkConfigsManager.isNoneAuthAccountType().not() &&
                ShoppingSolreRaExternalTokenManager.getExternalUserEsuk().isNullOrBlank().not()

        // Without an authenticated external user the stored agreement info is cleared.
        if (hasExternalUser.not()) {
            ExternalLinkTracker.saveAgreementLocalInfo(ShoppingSolreRaAgreementLocalInfo(null, 0L))
        }

        afterAction?.invoke()
        onRetrySuccessAction?.invoke()
        // The reset comes last, after both callbacks, so that a later failure builds a fresh
        // helper instead of reusing the one from this cycle.
        ShoppingSolreRaExternalTokenManager.resetRequestExternalRenewAccessTokenOnlyOneHelper()
    }
}
