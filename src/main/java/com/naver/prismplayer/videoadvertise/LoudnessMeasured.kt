/*
 * Forwards a loudness measurement to onLoudnessMeasured, passing its loudness, peak and range
 * values.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class LoudnessMeasured(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        // Any event other than PlayerEvent.Loudness fails this cast; peak and range are read
        // through the resulting smart cast.
        listener.onLoudnessMeasured(
            event,
            (this.event as PlayerEvent.Loudness).loudness,
            this.event.peak,
            this.event.range
        )
    }
}
