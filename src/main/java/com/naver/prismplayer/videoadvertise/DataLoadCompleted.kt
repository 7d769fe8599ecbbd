/*
 * Forwards a finished data load to onDataLoadCompleted, unpacking the stored info's uri, byte
 * count, elapsed time and data type around the given flag.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.DataLoadInfo
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class DataLoadCompleted(
    private val info: DataLoadInfo,
    private val target: Boolean
) : (AnalyticsListener, EventSnippet) -> Unit {
    /**
     * The target flag passes through unchanged, placed between the uri and bytesLoaded.
     */
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onDataLoadCompleted(
            event, info.uri, target, info.bytesLoaded, info.elapsedTimeMs, info.dataType
        )
    }
}
