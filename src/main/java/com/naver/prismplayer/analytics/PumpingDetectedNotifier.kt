/*
 * Holds a timestamp and a ratio, and on each invoke passes both with the snapshot to
 * onPumpingDetected.
 */
package com.naver.prismplayer.analytics

class PumpingDetectedNotifier(
    private val timestamp: Long, private val ratio: Float
) : (AnalyticsListener2, EventSnippet2) -> Unit {

    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onPumpingDetected(snapshot, timestamp, ratio)
    }
}
