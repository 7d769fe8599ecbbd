/*
 * Delivers the audio session id from an AudioSessionEvent to a listener; any other event subtype
 * fails the cast.
 */
package com.naver.prismplayer.player

internal class AudioSessionAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onAudioSessionId((event as PlayerEvent2.AudioSessionEvent).audioSessionId)
    }
}
