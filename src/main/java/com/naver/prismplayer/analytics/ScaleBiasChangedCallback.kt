/*
 * A stateless singleton that passes only the snapshot to onScaleBiasChanged and carries no extra
 * data.
 */
package com.naver.prismplayer.analytics

internal object ScaleBiasChangedCallback : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onScaleBiasChanged(snapshot)
    }
}
