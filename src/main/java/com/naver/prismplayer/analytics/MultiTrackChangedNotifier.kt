/*
 * Stateless singleton function that forwards each event snapshot to the listener's
 * onMultiTrackChanged.
 */
package com.naver.prismplayer.analytics

object MultiTrackChangedNotifier :
    (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) = listener.onMultiTrackChanged(snapshot)
}
