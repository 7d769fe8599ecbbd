/*
 * A stateless singleton that reports the start of a quality change by passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object QualityChangeStartedCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onQualityChangeStarted(snapshot)
    }
}
