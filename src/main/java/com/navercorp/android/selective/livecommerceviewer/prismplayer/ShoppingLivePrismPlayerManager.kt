package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.player.Player

/**
 * The viewer's player states: [playbackStates] those in which a media is playing or held ready.
 */
internal object ShoppingLivePrismPlayerManager {
    val playbackStates = setOf(
        Player.State.INITIAL_BUFFERING,
        Player.State.BUFFERING,
        Player.State.PLAYING,
        Player.State.PAUSED
    )
}
