/*
 * Holds one AdEvent and, each time it is invoked, hands the given snapshot and that event to
 * onAdEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdEvent

internal class AdEventAction(private val event: AdEvent) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onAdEvent(snapshot, event)
    }
}
