package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * Whether a live's subtitles are valid (nothing in the build reads its fields).
 */
class ShoppingLiveSubtitleResult
