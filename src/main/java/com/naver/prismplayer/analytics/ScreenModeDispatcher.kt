/*
 * Relays each event snippet it is invoked with to the listener's onScreenModeChanged callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private object ScreenModeDispatcher : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onScreenModeChanged(snippet)
  }
}
