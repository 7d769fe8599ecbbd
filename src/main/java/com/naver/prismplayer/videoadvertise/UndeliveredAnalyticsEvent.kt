/*
 * Wraps a player event and hands it whole, without any cast, to onUndeliveredAnalyticsEvent
 * together with the snippet, so every PlayerEvent subtype is accepted.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class UndeliveredAnalyticsEvent(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(event, this.event)
    }
}
