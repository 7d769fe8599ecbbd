package com.naver.prismplayer.videoadvertise

/**
 * Stateless, so one instance serves every completed quality change.
 */
internal object QualityChangeCompleted : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onQualityChangeCompleted(event)
    }
}
