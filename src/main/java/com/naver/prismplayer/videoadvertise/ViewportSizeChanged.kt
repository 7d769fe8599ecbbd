package com.naver.prismplayer.videoadvertise

/**
 * Stateless, so one instance serves every viewport size change.
 */
internal object ViewportSizeChanged : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onViewportSizeChanged(event)
    }
}
