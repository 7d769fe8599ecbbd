/*
 * Reads the snippet's playback rate at invoke time, not construction, and writes it to the event.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet2

internal class SetPlaybackRate(private val eventSnippet: EventSnippet2) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.playbackRate(eventSnippet.playbackRate())
    }
}
