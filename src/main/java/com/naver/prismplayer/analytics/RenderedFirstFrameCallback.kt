/*
 * A stateless singleton that forwards the snapshot to onRenderedFirstFrame, and one shared
 * instance serves every call.
 */
package com.naver.prismplayer.analytics

internal object RenderedFirstFrameCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
