/*
 * Holds one PrismPlayerException and, on each invoke, passes it with the snapshot to the
 * listener's onQualityChangeError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

class QualityChangeErrorNotifier(
    private val error: PrismPlayerException
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onQualityChangeError(snapshot, error)
    }
}
