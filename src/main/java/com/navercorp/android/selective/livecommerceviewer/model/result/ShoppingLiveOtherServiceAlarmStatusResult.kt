package com.navercorp.android.selective.livecommerceviewer.model.result

/** Whether a channel's news alarm and its zzim are on. */
data class ShoppingLiveOtherServiceAlarmStatusResult(
    val newsOn: Boolean? = null,
    val zzim: Boolean? = null,
)
