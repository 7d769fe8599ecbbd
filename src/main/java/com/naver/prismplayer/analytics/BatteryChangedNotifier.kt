/*
 * Stateless singleton function that forwards each event snapshot to the listener's
 * onBatteryChanged.
 */
package com.naver.prismplayer.analytics

object BatteryChangedNotifier :
    (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) = listener.onBatteryChanged(snapshot)
}
