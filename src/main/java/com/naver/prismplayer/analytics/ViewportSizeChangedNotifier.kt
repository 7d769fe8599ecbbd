/*
 * Stateless singleton used as a function that forwards the snapshot to onViewportSizeChanged,
 * passing nothing else.
 */
package com.naver.prismplayer.analytics

object ViewportSizeChangedNotifier :
    (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) =
        listener.onViewportSizeChanged(snapshot)
}
