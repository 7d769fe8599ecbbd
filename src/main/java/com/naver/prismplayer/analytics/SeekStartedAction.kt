package com.naver.prismplayer.analytics

/**
 * Holds the raw seek positions; clamping waits until a snapshot supplies the duration.
 */
internal class SeekStartedAction(private val from: Long, private val origin: Long, private val to: Long) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        // Positions are taken relative to origin and clamped to [0, duration]
        listener.onSeekStarted(snapshot, (from - origin).coerceAtLeast(0L).coerceAtMost(snapshot.durationMs), (to - origin).coerceAtLeast(0L).coerceAtMost(snapshot.durationMs))
    }
}
