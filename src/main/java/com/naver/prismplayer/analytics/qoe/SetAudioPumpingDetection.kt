/*
 * Writes the Float to audioPumpingDetection after toLong truncation, so 0.9 becomes 0.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetAudioPumpingDetection(private val value: Float) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.audioPumpingDetection(value.toLong())
    }
}
