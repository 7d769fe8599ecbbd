package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent

/**
 * The event must be a PlayerEvent.Clipping, or invoke throws ClassCastException.
 */
internal class ClippingLoaded(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onClippingLoaded(event, (this.event as PlayerEvent.Clipping).clipping)
    }
}
