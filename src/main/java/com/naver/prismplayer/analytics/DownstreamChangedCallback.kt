/*
 * Function object that keeps the downstream quality track, bitrate and time, and passes them with
 * the call-time snapshot to onDownstreamChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.QualityTrack

internal class DownstreamChangedCallback(
    private val track: QualityTrack,
    private val bitrate: Long,
    private val time: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDownstreamChanged(snapshot, track, bitrate, time)
    }
}
