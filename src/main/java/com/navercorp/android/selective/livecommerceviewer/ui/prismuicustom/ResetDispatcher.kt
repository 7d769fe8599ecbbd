/*
 * Stateless singleton function object that calls onSeekReset on each listener it is given.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import com.naver.prismplayer.ui.listener.PlayerEventListener

object ResetDispatcher: (PlayerEventListener) -> Unit {
    override fun invoke(listener: PlayerEventListener) {
        listener.onSeekReset()
    }
}
