/*
 * Captures one AdErrorEvent at construction and, when invoked with a listener and snapshot, passes
 * both to onAdError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class AdErrorAction(private val event: AdErrorEvent) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onAdError(snapshot, event)
    }
}
