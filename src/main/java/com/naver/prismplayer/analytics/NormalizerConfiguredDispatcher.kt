/*
 * Holds one normalizer configured event and passes its gain and target loudness, after the
 * snapshot supplied by the caller, to each listener it is called with.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.NormalizerConfiguredEvent].
 *
 * Wraps [PlayerEvent.NormalizerConfiguredEvent] and dispatches to [AnalyticsListener2.onNormalizerConfigured].
 */
internal class NormalizerConfiguredDispatcher(
    private val event: PlayerEvent.NormalizerConfiguredEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Gain comes before target loudness here, and both are read from the event on every
        // dispatch.
        listener.onNormalizerConfigured(
            snapshot,
            event.gain,
            event.targetLoudness
        )
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
