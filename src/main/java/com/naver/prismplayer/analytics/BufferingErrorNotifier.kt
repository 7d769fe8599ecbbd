/*
 * Binds a boolean flag and a PrismPlayerException at construction, then reports both with the
 * snapshot through onBufferingError on each invocation.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

class BufferingErrorNotifier(
    private val flag: Boolean,
    private val error: PrismPlayerException
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) = listener.onBufferingError(snapshot, flag, error)
}
