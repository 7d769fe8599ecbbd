package com.navercorp.android.selective.livecommerceviewer.common.model.live

/**
 * A group live's info (nothing in the build reads its fields).
 */
class ShoppingLiveViewerGroupLiveInfoResult
