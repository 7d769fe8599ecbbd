/*
 * Copies two Float loudness readings into the event as Long values.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetAudioLoudness(private val integratedLoudness: Float, private val loudnessDifference: Float) : (Event) -> Unit {
    override fun invoke(event: Event) {
        // toLong drops the fraction toward zero, so -23.7 becomes -23.
        event.audioOutputIntegratedLoudness(integratedLoudness.toLong())
        event.audioLoudnessDifference(loudnessDifference.toLong())
    }
}
