/*
 * Holds a dropped-frame count and elapsed milliseconds, and forwards both with the call-time
 * snapshot to onDroppedVideoFrames.
 */
package com.naver.prismplayer.analytics

internal class DroppedVideoFramesCallback(
    private val droppedFrames: Int,
    private val elapsedMs: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDroppedVideoFrames(snapshot, droppedFrames, elapsedMs)
    }
}
