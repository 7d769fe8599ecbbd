/*
 * Stateless singleton function whose invocation calls the listener's onBackground with the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object BackgroundAction : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onBackground(snapshot)
    }
}
