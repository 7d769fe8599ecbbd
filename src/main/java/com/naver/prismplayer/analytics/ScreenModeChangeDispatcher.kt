package com.naver.prismplayer.analytics

/**
 * Stateless singleton; it also calls onScreenModeChanged with only the snippet.
 */
private object ScreenModeChangeDispatcher : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onScreenModeChanged(snippet)
  }
}
