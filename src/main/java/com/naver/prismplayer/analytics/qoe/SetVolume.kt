/*
 * Copies a volume value fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetVolume(private val volume: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.volume(volume)
    }
}
