package com.naver.prismplayer.analytics

/**
 * dispatcher for seek finished event.
 *
 * Wraps a position value and dispatches to [AnalyticsListener2.onSeekFinished].
 */
internal class SeekFinishedDispatcher(
    private val position: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // The position is fixed at construction, so every listener receives the same value.
        listener.onSeekFinished(snapshot, position)
    }

    /**
     * Function form of dispatch, for callers that hold a listener-and-snippet function.
     */
    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
