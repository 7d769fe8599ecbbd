/*
 * Holds a QualityTrack and, on each invoke, reports it with the snapshot through the listener's
 * onDecoderInputFormatChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.QualityTrack

class DecoderInputFormatNotifier(private val track: QualityTrack) :
    (AnalyticsListener2, EventSnippet2) -> Unit {

    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDecoderInputFormatChanged(snapshot, track)
    }
}
