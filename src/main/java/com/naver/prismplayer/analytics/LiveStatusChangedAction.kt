/*
 * Stateless singleton function that calls onLiveStatusChanged on the listener, passing only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object LiveStatusChangedAction : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onLiveStatusChanged(snapshot)
    }
}
