/*
 * Forwards a non-null MediaText to a listener; reporting null is left to MediaTextClearAction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaText

internal class MediaTextAction(private val mediaText: MediaText) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onMediaTextChanged(mediaText)
    }
}
