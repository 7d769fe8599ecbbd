package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player

/**
 * The viewer's media on each player: [attach] when a media is put on a player, [detach] when it is
 * taken off (a player's later media stays).
 */
internal object ContentItem {
    private val attached = mutableMapOf<Player, MediaItem>()

    fun attach(player: Player, media: MediaItem) {
        attached[player] = media
    }

    fun detach(player: Player, media: MediaItem) {
        if (attached[player] === media) attached.remove(player)
    }
}
