package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A replay's extras (nothing in the build reads its fields).
 */
class ShoppingLiveReplayExtraResult
