/*
 * Stamps the event with the snippet's logTime and zeroes mediaTime, then calls liveApi or playApi
 * with no argument, chosen by live.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet2

internal class ApiCallStart(private val eventSnippet: EventSnippet2, private val live: Boolean) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.logTime = eventSnippet.logTime()
        event.mediaTime = 0
        if (live) {
            event.liveApi()
        } else {
            event.playApi()
        }
    }
}
