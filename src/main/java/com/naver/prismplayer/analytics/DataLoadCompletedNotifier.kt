/*
 * Holds one completed load's uri, cache flag, start and end times in milliseconds and byte size,
 * and passes all of them after the snapshot to onDataLoadCompleted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

class DataLoadCompletedNotifier(
    private val uri: Uri, private val cached: Boolean,
    private val startTimeMs: Long, private val endTimeMs: Long, private val sizeBytes: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDataLoadCompleted(snapshot, uri, cached, startTimeMs, endTimeMs, sizeBytes)
    }
}
