/*
 * Turns a progress Tracking into one PROGRESS MediaTracking per time, passing each time through
 * MPDUtil.secondToMs and giving every entry the same parsed url; any other event, or a null or
 * empty time table, gives null rather than an empty list.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.utils.parseUri

internal object ProgressTimeTableMapper : (Tracking) -> List<MediaTracking>? {
    override fun invoke(tracking: Tracking): List<MediaTracking>? =
        if (tracking.event == "progress" && !tracking.timeTable.isNullOrEmpty())
            tracking.timeTable.map {
                MediaTracking(
                    event = TrackingEventType.PROGRESS,
                    pos = MPDUtil.secondToMs(it),
                    url = tracking.url.parseUri()
                )
            }
        else null
}
