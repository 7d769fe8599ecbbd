package com.navercorp.android.selective.livecommerceviewer.config

/**
 * The UI settings a service app hands to ShoppingLive.start. The viewer screens that read them
 * are not in this tree, so it holds no settings yet.
 */
open class ShoppingSolreRaSdkUiConfigs
