package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * A page of a replay's comments (nothing in the build reads its fields).
 */
class ReplayCommentCursorResponse
