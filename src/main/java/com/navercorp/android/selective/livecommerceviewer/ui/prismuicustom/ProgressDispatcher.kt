/*
 * Function object that sends the player's playback time to whichever listener it is given.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.listener.PlayerEventListener

class ProgressDispatcher(private val player: Player): (PlayerEventListener) -> Unit {
    override fun invoke(listener: PlayerEventListener) {
        // Position and duration are read fresh on each call.
        listener.onPlaybackTimeChanged(player.position, player.duration)
    }
}
