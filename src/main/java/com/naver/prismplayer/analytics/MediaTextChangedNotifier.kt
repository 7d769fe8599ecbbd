/*
 * Stateless singleton function that hands each event snapshot to the listener's
 * onMediaTextChanged.
 */
package com.naver.prismplayer.analytics

object MediaTextChangedNotifier :
    (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) = listener.onMediaTextChanged(snapshot)
}
