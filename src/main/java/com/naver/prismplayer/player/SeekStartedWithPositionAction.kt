/*
 * Reports a seek start through the three-argument onSeekStarted, passing both position and
 * currentPosition from the same SeekStartedEvent, plus fromUser.
 */
package com.naver.prismplayer.player

internal class SeekStartedWithPositionAction(
    private val event: PlayerEvent2,
    private val fromUser: Boolean
) {
    fun dispatch(listener: PlayerEventListener2) {
        val e = event as PlayerEvent2.SeekStartedEvent
        listener.onSeekStarted(e.position, e.currentPosition, fromUser)
    }
}
