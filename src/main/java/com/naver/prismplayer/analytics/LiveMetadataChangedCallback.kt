/*
 * Wraps metadata of any type and forwards it unchanged, with the snapshot, to
 * onLiveMetadataChanged.
 */
package com.naver.prismplayer.analytics

internal class LiveMetadataChangedCallback(
    private val metadata: Any
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
