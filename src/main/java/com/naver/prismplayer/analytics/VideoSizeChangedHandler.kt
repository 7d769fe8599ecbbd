/*
 * A singleton with no state that passes just the snapshot to the video size callback; invoke
 * routes through the named dispatch method, so either can be used.
 */
package com.naver.prismplayer.analytics

/**
 * Dispatches to [AnalyticsListener2.onVideoSizeChanged].
 */
internal object VideoSizeChangedHandler : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatchVideoSizeChanged(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onVideoSizeChanged(snapshot)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatchVideoSizeChanged(listener, snapshot)
    }
}
