package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A replay's notices (nothing in the build reads its fields).
 */
class ShoppingLiveReplayNoticeResult
