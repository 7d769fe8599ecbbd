/*
 * Holds one downstream changed event and passes its track type, format and selection reason to
 * each listener it is called with; invoke simply calls dispatch.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.DownstreamChangedEvent].
 *
 * Wraps [PlayerEvent.DownstreamChangedEvent] and dispatches to [AnalyticsListener2.onDownstreamChanged].
 */
internal class DownstreamChangedDispatcher(
    private val event: PlayerEvent.DownstreamChangedEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // The snapshot changes from call to call, while the three track values are fixed by the
        // wrapped event.
        listener.onDownstreamChanged(
            snapshot,
            event.trackType,
            event.trackFormat,
            event.selectionReason
        )
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
