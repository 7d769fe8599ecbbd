/*
 * Holds one PrismPlayerException and, on each invoke, passes it with the snapshot to the
 * listener's onPlayerError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

class PlayerErrorNotifier(private val error: PrismPlayerException) :
    (AnalyticsListener2, EventSnippet2) -> Unit {

    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onPlayerError(snapshot, error)
    }
}
