/*
 * A stateless singleton that calls the snapshot-only onInit overload, with no extra data.
 */
package com.naver.prismplayer.analytics

internal object InitCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onInit(snapshot)
    }
}
