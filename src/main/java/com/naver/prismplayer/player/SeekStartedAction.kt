/*
 * Reports the position from a SeekStartedEvent and the fromUser flag, without the current position
 * that SeekStartedWithPositionAction also sends.
 */
package com.naver.prismplayer.player

internal class SeekStartedAction(
    private val event: PlayerEvent2,
    private val fromUser: Boolean
) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onSeekStarted((event as PlayerEvent2.SeekStartedEvent).position, fromUser)
    }
}
