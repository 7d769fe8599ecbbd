/*
 * Gives players a default error path: it records the error, emits an ErrorEvent, and then drops
 * the state to IDLE.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerEvent2 as PlayerEvent

/**
 * `Error` 이벤트를 기본적으로 처리하는 [Player2]
 */
interface ErrorHandlingPlayer : Player2 {

    fun onError(throwable: Throwable) {
        setError(throwable)
        eventHandler?.invoke(PlayerEvent.ErrorEvent(throwable))
        state = Player2.PlaybackState.IDLE
    }
}
