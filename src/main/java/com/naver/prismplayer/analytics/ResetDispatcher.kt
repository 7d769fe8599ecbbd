/*
 * Forwards a reset snippet to both onReset overloads, first without and then with the captured
 * internal flag.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private class ResetDispatcher(
  private val internal: Boolean
) : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onReset(snippet)
    listener.onReset(snippet, internal)
  }
}
