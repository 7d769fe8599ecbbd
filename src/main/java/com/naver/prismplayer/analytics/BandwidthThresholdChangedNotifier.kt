/*
 * Holds three bitrate estimate values fixed at construction; each invocation passes them, in
 * constructor order after the snapshot, to the listener's onBandwidthThresholdChanged callback.
 */
package com.naver.prismplayer.analytics

class BandwidthThresholdChangedNotifier(
    private val bitrateEstimateBps: Long,
    private val bitrateEstimateThresholdBps: Long,
    private val bitrateEstimateDelta: Long
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) =
        listener.onBandwidthThresholdChanged(
            snapshot,
            bitrateEstimateBps,
            bitrateEstimateThresholdBps,
            bitrateEstimateDelta
        )
}
