/*
 * Holds one pumping detected event and passes its pumping count and duration, together with that
 * call's snapshot, to each listener it is called with.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.PumpingDetectedEvent].
 *
 * Wraps [PlayerEvent.PumpingDetectedEvent] and dispatches to [AnalyticsListener2.onPumpingDetected].
 */
internal class PumpingDetectedDispatcher(
    private val event: PlayerEvent.PumpingDetectedEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onPumpingDetected(snapshot, event.pumpingCount, event.duration)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calling the object as a function takes this same path.
        dispatch(listener, snapshot)
    }
}
