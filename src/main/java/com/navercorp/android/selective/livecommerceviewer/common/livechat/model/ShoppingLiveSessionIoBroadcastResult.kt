/*
 * Carries a broadcast's id, title, status, display type and scheduling fields; every property is
 * nullable, so callers must handle any of them being absent.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

import broadcast.DisplayType
import livestatus.LiveStatus2

data class ShoppingLiveSessionIoBroadcastResult(
    val id: Long?,
    val title: String?,
    val redirectUrl: String?,
    val status: LiveStatus2?,
    val displayType: DisplayType?,
    val videoSaved: Boolean?,
    val expectedStartDate: String?,
    val exposeBrandDay: Boolean?,
    val standByVid: String?,
)
