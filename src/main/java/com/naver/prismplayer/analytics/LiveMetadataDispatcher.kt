/*
 * Holds one metadata object of any type and hands it, with each snippet, to onLiveMetadataChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

private class LiveMetadataDispatcher(
  private val metadata: Any
) : (AnalyticsListener2, EventSnippet) -> Unit {
  override fun invoke(listener: AnalyticsListener2, snippet: EventSnippet) {
    listener.onLiveMetadataChanged(snippet, metadata)
  }
}
