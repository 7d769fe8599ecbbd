package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's event banner (nothing in the build reads its fields).
 */
class ShoppingLiveEventBannerResult
