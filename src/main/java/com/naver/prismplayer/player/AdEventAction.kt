/*
 * Passes the ad payload of a stored AdEvent to a listener; any other event subtype fails the cast.
 */
package com.naver.prismplayer.player

internal class AdEventAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onAdEvent((event as PlayerEvent2.AdEvent).adEvent)
    }
}
