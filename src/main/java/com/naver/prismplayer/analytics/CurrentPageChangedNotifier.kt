/*
 * Stateless singleton that forwards each snapshot to the listener's onCurrentPageChanged, with no
 * other arguments.
 */
package com.naver.prismplayer.analytics

object CurrentPageChangedNotifier : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onCurrentPageChanged(snapshot)
    }
}
