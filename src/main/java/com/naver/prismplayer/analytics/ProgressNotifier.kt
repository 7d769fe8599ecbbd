/*
 * Stateless singleton forwarding each snapshot to the listener's onProgress.
 */
package com.naver.prismplayer.analytics

object ProgressNotifier : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onProgress(snapshot)
    }
}
