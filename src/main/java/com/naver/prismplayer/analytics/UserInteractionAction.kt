/*
 * Keeps one interaction string and forwards it with the snapshot to onUserInteraction each time it
 * runs.
 */
package com.naver.prismplayer.analytics

internal class UserInteractionAction(private val interaction: String) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onUserInteraction(snapshot, interaction)
    }
}
