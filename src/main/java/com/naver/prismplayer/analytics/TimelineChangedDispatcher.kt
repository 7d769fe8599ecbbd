package com.naver.prismplayer.analytics

/**
 * dispatcher for timeline changed event.
 *
 * Wraps an old [EventSnippet2] and dispatches to [AnalyticsListener2.onTimelineChanged]
 * with both old and new snippets.
 */
internal class TimelineChangedDispatcher(
    private val oldSnapshot: EventSnippet2
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    /**
     * The snippet passed in here becomes the new one, while the old one was captured at
     * construction.
     */
    fun dispatch(
        listener: AnalyticsListener2,
        newSnapshot: EventSnippet2
    ) {
        // The old snippet goes first, then the new one.
        listener.onTimelineChanged(oldSnapshot, newSnapshot)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // The incoming snippet is treated as the new one.
        dispatch(listener, snapshot)
    }
}
