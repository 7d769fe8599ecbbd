/*
 * Forwards attach events for a player and media item to ContentItem.attach; ShoppingLiveLoadConfig
 * registers it.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player

internal object MediaAttachAction : (Player, MediaItem) -> Unit {
    override fun invoke(player: Player, media: MediaItem) {
        ContentItem.attach(player, media)
    }
}
