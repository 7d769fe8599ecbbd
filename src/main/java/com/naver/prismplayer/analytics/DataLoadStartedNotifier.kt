/*
 * Holds the uri of a starting load and passes it with the snapshot to the listener's
 * onDataLoadStarted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

class DataLoadStartedNotifier(
    private val uri: Uri
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDataLoadStarted(snapshot, uri)
    }
}
