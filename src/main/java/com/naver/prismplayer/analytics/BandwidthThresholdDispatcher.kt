/*
 * Holds one bandwidth threshold event and passes it on to each listener it is called with; calling
 * the object as a function goes through dispatch.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.BandwidthThresholdEvent].
 *
 * Wraps [PlayerEvent.BandwidthThresholdEvent] and dispatches to [AnalyticsListener2.onBandwidthThresholdChanged].
 */
internal class BandwidthThresholdDispatcher(
    private val event: PlayerEvent.BandwidthThresholdEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Status, estimate and threshold follow the snapshot in this order, which must match the
        // parameters of the listener method.
        listener.onBandwidthThresholdChanged(
            snapshot,
            event.status,
            event.bandwidthEstimate,
            event.threshold
        )
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
