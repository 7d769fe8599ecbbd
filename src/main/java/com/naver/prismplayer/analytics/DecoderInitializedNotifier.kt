/*
 * Holds a decoder's type, name and elapsed milliseconds, and on each invoke passes them after the
 * snapshot to onDecoderInitialized.
 */
package com.naver.prismplayer.analytics

class DecoderInitializedNotifier(
    private val type: Int,
    private val name: String,
    private val elapsedMs: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onDecoderInitialized(snapshot, type, name, elapsedMs)
    }
}
