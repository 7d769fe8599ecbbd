/*
 * Forwards a live-time player event to onLiveTimeUpdated with its live time and wall-clock time.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class LiveTimeUpdated(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        // Throws ClassCastException unless the event is a PlayerEvent.LiveTime; the same smart
        // cast covers wallClockTime.
        listener.onLiveTimeUpdated(event, (this.event as PlayerEvent.LiveTime).liveTime, this.event.wallClockTime)
    }
}
