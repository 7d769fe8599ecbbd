/*
 * Holds one dropped frames event and passes its dropped frame count and elapsed time, alongside
 * the caller's snapshot, to each listener it is called with.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

/**
 * dispatcher for [com.naver.prismplayer.player.PlayerEvent.DroppedFramesEvent].
 *
 * Wraps [PlayerEvent.DroppedFramesEvent] and dispatches to [AnalyticsListener2.onDroppedVideoFrames].
 */
internal class DroppedFramesDispatcher(
    private val event: PlayerEvent.DroppedFramesEvent
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onDroppedVideoFrames(snapshot, event.droppedFrames, event.elapsedMs)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calling the object as a function takes the same delivery path as dispatch.
        dispatch(listener, snapshot)
    }
}
