/*
 * Stateless singleton forwarding each snapshot to the listener's onPowerConnectivityChanged.
 */
package com.naver.prismplayer.analytics

object PowerConnectivityNotifier : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onPowerConnectivityChanged(snapshot)
    }
}
