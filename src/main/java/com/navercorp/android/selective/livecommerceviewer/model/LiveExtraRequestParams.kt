package com.navercorp.android.selective.livecommerceviewer.model

/**
 * Which data one live-extras request asks for: the request's kind, the viewer's statistics id,
 * a flag for each group of data, and the tr code sent with it.
 */
data class LiveExtraRequestParams(
    val type: LiveExtraRequestParamsType,
    val statUniqueId: String = "",
    val isALiveData: Boolean = false,
    val isACommentCountData: Boolean = false,
    val isALikeData: Boolean = false,
    val isACouponCollectionData: Boolean = false,
    val isADisplayCouponData: Boolean = false,
    val isATemporaryProductCollectionData: Boolean = false,
    val isAFollowingData: Boolean = false,
    val isARecentNoticeData: Boolean = false,
    val isARewardConfigData: Boolean = false,
    val isALongPolling: Boolean = false,
    val isALongPollingModeOn: Boolean = false,
    val isALongPollingTypeToPollingTypeAndStart: Boolean = false,
    val trCode: String = "lim",
)

enum class LiveExtraRequestParamsType {
    DEFAULT,
    POLLING,
    RESUME,
    LONG_POLLING,
    NONE_STATUS_EXTRA_POLLING,
    ALARM_ON,
}
