/*
 * Holds an ad error event and, when invoked with a listener and a snippet, hands the snippet and
 * the stored error to onAdError.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class AdError(
    private val event: AdErrorEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onAdError(event, this.event)
    }
}
