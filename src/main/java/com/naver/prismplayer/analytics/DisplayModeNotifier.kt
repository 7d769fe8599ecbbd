/*
 * Stateless singleton forwarding each snapshot to the listener's onDisplayModeChanged.
 */
package com.naver.prismplayer.analytics

object DisplayModeNotifier : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDisplayModeChanged(snapshot)
    }
}
