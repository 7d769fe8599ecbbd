package com.navercorp.android.selective.livecommerceviewer.config

/**
 * The UI settings a service app hands to ShoppingLive.start. The viewer screens that read them
 * are not in this tree; the live-solution login reads these two.
 */
open class ShoppingSolreRaSdkUiConfigs {

    open fun isCouponDownloadEnable(): Boolean = true

    /**
     * Where the service app opens a page in its own web view; without an override nothing opens.
     */
    open fun onServiceAppWebViewOpenRequested(url: String) {}
}
