package com.naver.prismplayer.analytics

/**
 * dispatcher for seek started event.
 *
 * Wraps a position value and dispatches to [AnalyticsListener2.onSeekStarted].
 */
internal class SeekStartedDispatcher(
    private val position: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calls the one-position onSeekStarted overload, so the position is captured once and
        // shared by all listeners.
        listener.onSeekStarted(snapshot, position)
    }

    /**
     * Function form of dispatch, with identical behaviour.
     */
    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
