/*
 * A singleton with no state that passes only the snapshot to the first-frame callback, so one
 * shared instance serves every listener and every call.
 */
package com.naver.prismplayer.analytics

/**
 * Dispatches to [AnalyticsListener2.onRenderedFirstFrame].
 */
internal object RenderedFirstFrameHandler : (AnalyticsListener2, EventSnippet2) -> Unit {

    fun dispatchRenderedFirstFrame(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        listener.onRenderedFirstFrame(snapshot)
    }

    override fun invoke(
        listener: AnalyticsListener2,
        snapshot: EventSnippet2
    ) {
        dispatchRenderedFirstFrame(listener, snapshot)
    }
}
