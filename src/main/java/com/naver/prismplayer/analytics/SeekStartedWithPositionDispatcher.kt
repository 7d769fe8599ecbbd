package com.naver.prismplayer.analytics

/**
 * dispatcher for seek started event with two position values.
 *
 * Wraps two position values and dispatches to [AnalyticsListener2.onSeekStarted].
 */
internal class SeekStartedWithPositionDispatcher(
    private val position: Long,
    private val otherPosition: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatch(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        // Calls the two-position overload; position comes before otherPosition, and swapping them
        // would swap their meaning for listeners.
        listener.onSeekStarted(snapshot, position, otherPosition)
    }

    /**
     * Forwards to dispatch unchanged.
     */
    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatch(listener, snapshot)
    }
}
