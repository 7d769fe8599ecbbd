/*
 * Stateless singleton that forwards the snippet to onProgress; as an object, one shared instance
 * serves every dispatch.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal object OnProgress : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        listener.onProgress(event)
    }
}
