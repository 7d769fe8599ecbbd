package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's extra authorities for the viewer (nothing in the build reads its fields).
 */
class ShoppingLiveExtraAuthorityResult
