package com.navercorp.android.selective.livecommerceviewer.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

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
) {
    // The same flags under the names the viewer API's extras request reads (ShoppingSolreRaRepository.getExtras).
    val coupons get() = isACouponCollectionData
    val eventSupplyInfo get() = isATemporaryProductCollectionData
    val extraAuthority get() = isALiveData
    val extraCount get() = isALikeData
    val following get() = isAFollowingData
    val hasBridge get() = isALiveData
    val recentNotice get() = isARecentNoticeData
    val rewardConfig get() = isARewardConfigData
    val shareRebatePolicy get() = isALiveData
    val benefits get() = isADisplayCouponData
    val liveSubscribeInfo get() = isALiveData
    val replyCommentCount get() = isACommentCountData
    val viewerServiceId get() = ShoppingSolreRaSdkConfigsManager.getViewerServiceId()
    val polling get() = isALongPolling
    val extraPollingInterval get() = isALongPollingModeOn
    val commentPollingInterval get() = isALongPollingTypeToPollingTypeAndStart
    val tr get() = trCode
}

enum class LiveExtraRequestParamsType {
    DEFAULT,
    POLLING,
    RESUME,
    LONG_POLLING,
    NONE_STATUS_EXTRA_POLLING,
    ALARM_ON,
}
