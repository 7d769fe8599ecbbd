/*
 * Holds one data load started event and passes its load info, together with the snapshot supplied
 * at call time, to each listener it is called with.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.DataLoadStartedEvent].
 *
 * Wraps [PlayerEvent.DataLoadStartedEvent] and dispatches to [AnalyticsListener2.onDataLoadStarted].
 */
internal class DataLoadStartedDispatcher(
    private val event: PlayerEvent.DataLoadStartedEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onDataLoadStarted(snapshot, event.loadInfo)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calling the object as a function reaches the same delivery as dispatch.
        dispatch(listener, snapshot)
    }
}
