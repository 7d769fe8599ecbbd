/*
 * Sets an Event's log time to the given time minus the ad stream event's time offset, then calls
 * amsApi with no argument.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.videoadvertise.AdStreamEvent

internal class LogTimeApplier(
    private val logTime: Long,
    private val adStreamEvent: AdStreamEvent
) : (Event) -> Unit {
    override fun invoke(p1: Event) {
        return p1.run {
            // For example, logTime 5000 and offset 1200 give 3800, and an offset above logTime
            // gives a negative value.
            setLogTime(this@LogTimeApplier.logTime - adStreamEvent.timeOffset())
            amsApi()
        }
    }
}
