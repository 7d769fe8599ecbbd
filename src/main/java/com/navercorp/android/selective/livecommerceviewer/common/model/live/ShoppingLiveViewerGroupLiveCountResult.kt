package com.navercorp.android.selective.livecommerceviewer.common.model.live

/**
 * A group live's counts (nothing in the build reads its fields).
 */
class ShoppingLiveViewerGroupLiveCountResult
