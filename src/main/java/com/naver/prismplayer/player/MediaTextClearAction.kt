/*
 * Clears media text on a listener by reporting null as the new value.
 */
package com.naver.prismplayer.player

internal object MediaTextClearAction {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onMediaTextChanged(null)
    }
}
