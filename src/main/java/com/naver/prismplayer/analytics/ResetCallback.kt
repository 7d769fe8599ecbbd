/*
 * Each invocation calls both onReset overloads in turn: first the snapshot-only one, then the one
 * that also receives the stored flag.
 */
package com.naver.prismplayer.analytics

internal class ResetCallback(
    private val value: Boolean
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, value)
    }
}
