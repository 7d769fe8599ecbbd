/*
 * Wraps an ad event so that, when invoked with a listener and a snippet, it forwards both to the
 * listener's onAdEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener

internal class AdEvent(
    private val event: com.naver.prismplayer.videoadvertise.AdEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onAdEvent(event, this.event)
    }
}
