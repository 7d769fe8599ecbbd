/*
 * Handles the result of the create-token request. On failure it only logs and runs the caller's
 * follow-up action. On success it stores the returned token in
 * ShoppingSolreRaExternalTokenManager, writes empty agreement info when there is no authenticated
 * external user, and then runs both callbacks. The token manager's shared state is read back right
 * after the write, so storing the token must come first.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import app.rx.ApiObserver
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.agreements.ShoppingSolreRaAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError

/**
 * afterAction runs on both success and failure, while onRetrySuccessAction runs only on success,
 * after afterAction.
 */
internal class ShoppingSolreRaExternalCreateTokenObserver(
    private val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    private val afterAction: (() -> Unit)?,
    private val onRetrySuccessAction: (() -> Unit)?,
) : ApiObserver<ShoppingLiveViewerExternalTokenResult>() {

    override fun onError(error: ApiError) {
        ViewerLogger.logInfo(
            ShoppingSolreRaExternalTokenManager.TAG,
            "API 응답(실패) - API = token/create-token, requestExternalCreateTokenIfSolution() : error=$error"
        )
        // onRetrySuccessAction is deliberately not invoked here, so a failed request never reports
        // a retry success.
        afterAction?.invoke()
    }

    override fun onResponse(response: ShoppingLiveViewerExternalTokenResult) {
        ViewerLogger.logInfo(
            ShoppingSolreRaExternalTokenManager.TAG,
            "API 응답(성공) - API = token/create-token, userId(esuk)=${viewerRequestInfo.getExternalUserEsuk()}" +
                    ", nickname(esun)=${viewerRequestInfo.getExternalUserEsun()}, gender(esug)=${viewerRequestInfo.getExternalUserEsug()}" +
                    ", age(esua)=${viewerRequestInfo.getExternalUserEsua()}, ShoppingSolreRaBeforeStartingBase > requestExternalCreateTokenIfSolution()"
        )

        // This must precede the check below, because getExternalUserEsuk reads the user from the
        // token just stored.
        ShoppingSolreRaExternalTokenManager.setExternalToken(response)
        // For example, a none-auth account type gives false whatever the user is, and an esuk of
        // null, "" or "  " also gives false.
        val hasExternalUser =
            ShoppingSolreRaSdkConfigsManager.isNoneAuthAccountType().not() &&
                    ShoppingSolreRaExternalTokenManager.getExternalUserEsuk().isNullOrBlank().not()

        // Without an authenticated external user the stored agreement info is cleared.
        if (hasExternalUser.not()) {
            ExternalLinkTracker.saveAgreementLocalInfo(ShoppingSolreRaAgreementLocalInfo(null, 0L))
        }

        // afterAction runs before onRetrySuccessAction.
        afterAction?.invoke()
        onRetrySuccessAction?.invoke()
    }
}
