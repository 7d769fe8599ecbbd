/*
 * Resets a player event listener to its default state by reporting the next button as hidden with
 * no type.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.PlayerEventListener

internal object DefaultStateApplier : (PlayerEventListener) -> Unit {
    override fun invoke(listener: PlayerEventListener) {
        listener.onNextButtonChanged(false, NextButtonType.NONE)
    }
}
