/*
 * Stateless singleton that forwards the snippet to onViewportSizeChanged; it carries no size data
 * of its own.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal object ViewportSizeChanged : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onViewportSizeChanged(event)
    }
}
