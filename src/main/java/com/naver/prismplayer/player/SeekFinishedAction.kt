/*
 * Reports the position from a SeekFinishedEvent to a listener, together with the fromUser flag
 * given at construction.
 */
package com.naver.prismplayer.player

internal class SeekFinishedAction(
    private val event: PlayerEvent2,
    private val fromUser: Boolean
) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onSeekFinished((event as PlayerEvent2.SeekFinishedEvent).position, fromUser)
    }
}
