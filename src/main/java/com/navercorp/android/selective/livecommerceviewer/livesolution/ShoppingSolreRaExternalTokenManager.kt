package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult
import error.ApiError2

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
