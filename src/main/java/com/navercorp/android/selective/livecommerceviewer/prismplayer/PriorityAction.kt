/*
 * Updates the player's analytics mode from the priority argument when ShoppingLiveLoadConfig
 * reports a priority change.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.player.Player

internal object PriorityAction : (Player, Int, Int) -> Unit {
    override fun invoke(player: Player, priority: Int, newPriority: Int) {
        updateAnalyticsMode(player, priority)
    }
}
