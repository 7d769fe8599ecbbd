package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.player.Player

/**
 * Lets a listener follow when a [Player] is attached or detached.
 */
interface PlayerLifecycleCallback {
    fun onPlayerAttached(player: Player)
    fun onPlayerDetached()
}
