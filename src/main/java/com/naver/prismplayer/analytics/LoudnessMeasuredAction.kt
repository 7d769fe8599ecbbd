/*
 * Stores three Float values and forwards them in constructor order, after the snapshot, to
 * onLoudnessMeasured.
 */
package com.naver.prismplayer.analytics

internal class LoudnessMeasuredAction(private val first: Float, private val second: Float, private val third: Float) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onLoudnessMeasured(snapshot, first, second, third)
    }
}
