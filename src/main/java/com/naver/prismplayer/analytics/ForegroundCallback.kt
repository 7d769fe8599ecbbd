/*
 * A stateless singleton that passes only the snapshot to the listener's onForeground, with no
 * per-event data.
 */
package com.naver.prismplayer.analytics

internal object ForegroundCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onForeground(snapshot)
    }
}
