/*
 * Captures the position where a seek finished and forwards it with the snapshot to onSeekFinished.
 */
package com.naver.prismplayer.analytics

internal class SeekFinishedCallback(
    private val position: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onSeekFinished(snapshot, position)
    }
}
