/*
 * Holds a timestamp and, when invoked, passes it with the snapshot to the listener's
 * onClippingLoaded.
 */
package com.naver.prismplayer.analytics

class ClippingLoadedNotifier(
    private val timestamp: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onClippingLoaded(snapshot, timestamp)
    }
}
