package com.naver.prismplayer.videoadvertise

/**
 * Stateless, so one instance serves every orientation change.
 */
internal object OrientationChanged : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onOrientationChanged(event)
    }
}
