/*
 * Stateless singleton function object that tells each listener it is given that seek bar tracking
 * stopped.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import com.naver.prismplayer.ui.listener.PlayerEventListener

object SeekFinishedDispatcher: (PlayerEventListener) -> Unit {
    override fun invoke(listener: PlayerEventListener) {
        listener.onSeekBarTrackingStopped()
    }
}
