/*
 * Forwards detach events for a player and media item to ContentItem.detach; ShoppingLiveLoadConfig
 * registers it.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player

internal object MediaDetachAction : (Player, MediaItem) -> Unit {
    override fun invoke(player: Player, media: MediaItem) {
        ContentItem.detach(player, media)
    }
}
