/*
 * A stateless singleton that forwards the snapshot to onRelease and carries no per-event data.
 */
package com.naver.prismplayer.analytics

internal object ReleaseCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onRelease(snapshot)
    }
}
