package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult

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
}
