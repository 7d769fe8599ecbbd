/*
 * Stateless function object that passes each event snippet to the listener's onCurrentPageChanged
 * callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private object CurrentPageDispatcher : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onCurrentPageChanged(snippet)
  }
}
