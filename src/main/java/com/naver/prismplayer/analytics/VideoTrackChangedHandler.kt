/*
 * A singleton with no state that passes only the caller's snapshot to the video track callback and
 * carries no event data of its own.
 */
package com.naver.prismplayer.analytics

/**
 * Dispatches to [AnalyticsListener2.onVideoTrackChanged].
 */
internal object VideoTrackChangedHandler : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatchVideoTrackChanged(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onVideoTrackChanged(snapshot)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatchVideoTrackChanged(listener, snapshot)
    }
}
