/*
 * Keeps two Long values from construction and passes them, in the same order, to onLiveTimeUpdated
 * with the snapshot.
 */
package com.naver.prismplayer.analytics

internal class LiveTimeUpdatedAction(private val first: Long, private val second: Long) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onLiveTimeUpdated(snapshot, first, second)
    }
}
