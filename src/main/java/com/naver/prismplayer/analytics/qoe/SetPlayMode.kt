/*
 * Copies a mode string fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetPlayMode(private val mode: String) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.playMode(mode)
    }
}
