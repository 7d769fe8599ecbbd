/*
 * Wraps one PrismPlayerException and reports it, along with the snapshot supplied at call time,
 * through the listener's onLoadError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class LoadErrorAction(private val error: PrismPlayerException) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onLoadError(snapshot, error)
    }
}
