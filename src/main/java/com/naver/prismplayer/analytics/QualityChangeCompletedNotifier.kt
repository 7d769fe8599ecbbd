/*
 * Stateless singleton forwarding each snapshot to the listener's onQualityChangeCompleted.
 */
package com.naver.prismplayer.analytics

object QualityChangeCompletedNotifier : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onQualityChangeCompleted(snapshot)
    }
}
