package com.navercorp.android.selective.livecommerceviewer.model

/**
 * A page the viewer opens in the full-screen web view.
 */
data class ShoppingSolreRaWebViewRequestInfo(val url: String)
