/*
 * Hands a listener the focus change from a stored event, which must be an AudioFocusEvent.
 */
package com.naver.prismplayer.player

internal class AudioFocusAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onAudioFocusChange((event as PlayerEvent2.AudioFocusEvent).focusChange)
    }
}
