package com.naver.prismplayer.videoadvertise

/**
 * Stateless dispatcher, so a single shared instance forwards every progress snippet.
 */
internal object OnProgress : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onProgress(event)
    }
}
