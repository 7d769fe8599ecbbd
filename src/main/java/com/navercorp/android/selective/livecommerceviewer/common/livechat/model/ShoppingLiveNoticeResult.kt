package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A live's notice, sent whole as the body of a new notice (nothing in the build reads its fields).
 */
class ShoppingLiveNoticeResult
