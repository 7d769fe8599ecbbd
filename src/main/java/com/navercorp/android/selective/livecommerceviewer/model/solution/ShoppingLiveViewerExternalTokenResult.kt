package com.navercorp.android.selective.livecommerceviewer.model.solution

/**
 * The viewer server's answer to a partner-login token request.
 */
data class ShoppingLiveViewerExternalTokenResult(
    val accessToken: String? = null,
    val esuk: String? = null,
)
