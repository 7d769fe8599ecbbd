package com.naver.prismplayer.analytics.trackings

import android.net.Uri

/**
 * A tracking call as the analytics fire it: its event, the offset it fires at (ms of watching), its
 * address and unit, and how often it has gone out ([repeatCount], [sendCount]).
 */
class Tracking2(
    val type: TrackingEventType,
    val offset: Long,
    val uri: Uri?,
    val unit: TrackingUnit
) {
    var repeatCount = 0
    var sendCount = 0

    /** [type] under the out-stream ad analytics' name. */
    val eventType: TrackingEventType get() = type
}
