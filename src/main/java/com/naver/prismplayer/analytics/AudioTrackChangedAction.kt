/*
 * Stateless singleton function that only calls onAudioTrackChanged on the given listener with the
 * given snapshot.
 */
package com.naver.prismplayer.analytics

internal object AudioTrackChangedAction : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onAudioTrackChanged(snapshot)
    }
}
