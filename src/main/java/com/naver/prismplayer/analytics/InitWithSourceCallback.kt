/*
 * Keeps a player reference and calls the two-argument onInit overload, unlike InitCallback, which
 * passes only the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.Player

internal class InitWithSourceCallback(
    private val player: Player
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onInit(snapshot, player)
    }
}
