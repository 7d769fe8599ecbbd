/*
 * Holds a Player.State and a non-null PrismPlayerException, both fixed at construction, and on
 * each invoke passes them with the snapshot to onPlayerStateChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.Player

class PlayerStateChangedNotifier(
    private val state: Player.State,
    private val error: PrismPlayerException
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onPlayerStateChanged(snapshot, state, error)
    }
}
