package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A replay's products (nothing in the build reads its fields).
 */
class ShoppingLiveReplayProductResult
