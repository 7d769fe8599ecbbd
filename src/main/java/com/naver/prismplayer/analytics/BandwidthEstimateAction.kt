/*
 * Stores a bandwidth value at construction and forwards it unchanged, with the snapshot, to
 * onBandwidthEstimate.
 */
package com.naver.prismplayer.analytics

internal class BandwidthEstimateAction(private val bandwidth: Long) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onBandwidthEstimate(snapshot, bandwidth)
    }
}
