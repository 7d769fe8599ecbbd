package com.navercorp.android.selective.livecommerceviewer.common.configs

import com.navercorp.android.selective.livecommerceviewer.common.model.Config
import com.navercorp.android.selective.livecommerceviewer.common.model.ShoppingLiveCookie

/**
 * What the service app hands to CommonManager.init: its names, version and user for the viewer's
 * logs, statistics, user agent and image urls, and the cookies and config the viewer keeps.
 */
open class CommonConfigs(
    val appVersionName: String? = null,
    val userId: String? = null,
    val appAceName: String? = null,
    val appUserAgent: String? = null,
    val inAppUserAgent: String? = null,
    val photoDomain: String? = null
) {
    var liveCookie: ShoppingLiveCookie? = null
    var loginCookie: String = ""
    var config: Config? = null
}
