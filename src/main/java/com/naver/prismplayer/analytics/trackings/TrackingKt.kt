package com.naver.prismplayer.analytics.trackings

import com.naver.prismplayer.MediaTracking

/**
 * Builds a Tracking2 from this tracking's event, offset, URL and unit, passed in that constructor
 * order.
 */
fun MediaTracking.toTracking(): Tracking2 {
    return Tracking2(action, offset, source, timeUnit)
}
