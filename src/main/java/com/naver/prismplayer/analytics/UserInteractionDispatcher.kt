/*
 * Captures one interaction string at construction and passes it with each snippet to the
 * listener's onUserInteraction.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private class UserInteractionDispatcher(
  private val interaction: String
) : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onUserInteraction(snippet, interaction)
  }
}
