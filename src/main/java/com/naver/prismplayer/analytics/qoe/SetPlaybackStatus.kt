/*
 * Copies a status string fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetPlaybackStatus(private val status: String) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.playbackStatus(status)
    }
}
