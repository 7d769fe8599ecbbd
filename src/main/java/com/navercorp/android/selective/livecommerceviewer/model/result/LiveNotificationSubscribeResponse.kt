package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * The answer to a live notification subscription (nothing in the build reads its fields).
 */
class LiveNotificationSubscribeResponse
