package com.navercorp.android.selective.livecommerceviewer.model.result

/** The answer to an other-service alarm (news) on/off request. */
class ShoppingLiveOtherServiceAlarmResult
