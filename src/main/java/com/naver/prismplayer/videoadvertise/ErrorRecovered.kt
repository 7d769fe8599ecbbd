/*
 * Reports a recovered error to onErrorRecovered, unpacking the stored event's error, type, code
 * and message.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class ErrorRecovered(
    private val event: PlayerEvent2
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        // The cast requires a PlayerEvent2.ErrorInfo, or it throws; after it the private val is
        // smart-cast, so type, code and message read without another cast.
        listener.onErrorRecovered(
            event,
            (this.event as PlayerEvent2.ErrorInfo).error,
            this.event.type,
            this.event.code,
            this.event.message
        )
    }
}
