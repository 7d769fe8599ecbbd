/*
 * Passes the text of a CueTextEvent to a listener; any other event subtype fails the cast.
 */
package com.naver.prismplayer.player

internal class CueTextAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onCueText((event as PlayerEvent2.CueTextEvent).text)
    }
}
