/*
 * Stateless function object that relays each event snippet to the listener's onScreenModeChanged
 * callback when invoked.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private object ScreenModeChangeDispatcher : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onScreenModeChanged(snippet)
  }
}
