/*
 * Forwards the latency and its detail from a LiveLatencyEvent to a listener in a single call.
 */
package com.naver.prismplayer.player

internal class LiveLatencyAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        val e = event as PlayerEvent2.LiveLatencyEvent
        listener.onLiveLatencyChanged(e.latency, e.detail)
    }
}
