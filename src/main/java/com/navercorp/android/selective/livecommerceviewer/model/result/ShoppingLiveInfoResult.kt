package com.navercorp.android.selective.livecommerceviewer.model.result

import broadcast.DisplayType
import livestatus.LiveStatus2

/**
 * A broadcast as the viewer server describes it: its products, and for which viewer types
 * (live, replay, clip, shortclip) the partner's own products are shown, alone or beside them;
 * its status and display type, the interval of its duration-time polling, and its viewers and likes
 * so far.
 */
data class ShoppingLiveInfoResult(
    val id: Long? = null,
    val shoppingProducts: List<Any>? = null,
    val externalProductExposeTypes: List<String>? = null,
    val externalProductOnly: Boolean? = null,
    val status: LiveStatus2? = null,
    val displayType: DisplayType? = null,
    val dtPollingIntervalInMillis: Long? = null,
    val title: String? = null,
    val playback: String? = null,
    val viewerCount: Long? = null,
    val likeCount: Long? = null,
) {
    fun isSolutionExternalProductExpose(type: String): Boolean {
        return externalProductExposeTypes?.contains(type) == true
    }

    fun isSolutionExternalProductOnlyExpose(): Boolean {
        return externalProductOnly == true && !externalProductExposeTypes.isNullOrEmpty()
    }
}
