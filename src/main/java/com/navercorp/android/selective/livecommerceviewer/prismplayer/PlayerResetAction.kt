/*
 * On player reset, clears the load control by passing null and installs a default audio focus
 * handler with delayed focus turned on.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.Player

internal object PlayerResetAction : (Player, MediaItem) -> Unit {
    override fun invoke(player: Player, mediaItem: MediaItem) {
        player.setLoadControl(null)
        player.setAudioFocusHandler(DefaultAudioFocusHandler(delayedFocus = true))
    }
}
