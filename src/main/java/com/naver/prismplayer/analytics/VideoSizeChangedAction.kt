/*
 * Stateless singleton function that calls onVideoSizeChanged on the listener with only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object VideoSizeChangedAction : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onVideoSizeChanged(snapshot)
    }
}
