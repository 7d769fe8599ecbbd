package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toRequestBody
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import error.ApiError2
import io.reactivex.android.schedulers.AndroidSchedulers
import network.SandBoxApiProvider

/**
 * Holds the partner-login token the viewer server issued for this viewer session.
 */
object ShoppingSolreRaExternalTokenManager {

    val TAG: String = ShoppingSolreRaExternalTokenManager::class.java.simpleName

    private var externalToken: ShoppingLiveViewerExternalTokenResult? = null

    fun getExternalToken(): ShoppingLiveViewerExternalTokenResult? = externalToken

    fun setExternalToken(externalToken: ShoppingLiveViewerExternalTokenResult?) {
        this.externalToken = externalToken
    }

    fun getExternalUserEsuk(): String? = externalToken?.esuk

    /** The one renew that a failed renew starts again ([ShoppingSolreRaExternalRenewTokenObserver]); a renewed token clears it. */
    var requestExternalRenewAccessTokenOnlyOneHelper: OnceAction<Unit>? = null

    fun resetRequestExternalRenewAccessTokenOnlyOneHelper() {
        requestExternalRenewAccessTokenOnlyOneHelper = null
    }

    /**
     * A partner viewer's held token is renewed by the viewer server, whose answer the renew observer
     * keeps; [afterAction] runs once that answer is in, or at once without a partner viewer or token.
     */
    fun requestExternalRenewAccessTokenIfSolution(afterAction: (() -> Unit)?) {
        val token = externalToken?.toRequestBody()
        if (!ShoppingSolreRaSdkConfigsManager.isLiveSolution() || token == null) {
            afterAction?.invoke()
            return
        }
        SandBoxApiProvider.getSandBoxApi().requestExternalRenewAccessToken(token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShoppingSolreRaExternalRenewTokenObserver(afterAction, null))
    }

    /**
     * A partner viewer's call refused for its token (HTTP 401, a guess): the held token is dropped and
     * the call runs again; any other error runs nothing.
     */
    fun requestExternalTokenIfExternalTokenError(shoppingLiveError: ApiError2, runBlock: () -> Unit) {
        if (!ShoppingSolreRaSdkConfigsManager.isLiveSolution() || shoppingLiveError.stateCode != 401) return
        externalToken = null
        runBlock()
    }
}
