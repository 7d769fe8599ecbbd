/*
 * Holds one bandwidth estimate event and passes its estimate, with whatever snapshot it is called
 * with, to each listener, so the same instance can be invoked once per listener.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.BandwidthEstimateEvent].
 *
 * Wraps [PlayerEvent.BandwidthEstimateEvent] and dispatches to [AnalyticsListener2.onBandwidthEstimate].
 */
internal class BandwidthEstimateDispatcher(
    private val event: PlayerEvent.BandwidthEstimateEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onBandwidthEstimate(snapshot, event.estimate)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calling the object as a function and calling dispatch share this one delivery path.
        dispatch(listener, snapshot)
    }
}
