package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.player.Player as h2

/**
 * Lets a listener follow when a player of type h2 is attached or detached.
 */
interface PlayerLifecycleCallback {
    fun onPlayerAttached(player: h2)
    fun onPlayerDetached()
}
