/*
 * A function object that resets the playback UI by telling a listener the next button is off with
 * type NONE; invoking it is the same as calling resetPlayback.
 */
package com.naver.prismplayer.ui.pip.component

import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.PlayerEventListener

internal object ResetPlaybackAction : (PlayerEventListener) -> Unit {

    fun resetPlayback(listener: PlayerEventListener) {
        listener.onNextButtonChanged(false, NextButtonType.NONE)
    }

    override fun invoke(listener: PlayerEventListener) {
        resetPlayback(listener)
    }
}
