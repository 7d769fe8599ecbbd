/*
 * Wraps a PlayerEvent and, when invoked, delivers it with the snapshot to the listener's
 * onUndeliveredAnalyticsEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredEventAction(private val event: PlayerEvent) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onUndeliveredAnalyticsEvent(snapshot, event)
    }
}
