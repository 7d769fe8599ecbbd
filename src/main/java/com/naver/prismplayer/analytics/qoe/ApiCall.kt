/*
 * Zeroes the event's mediaTime, then passes true to liveApi when live, else to playApi.
 */
package com.naver.prismplayer.analytics.qoe

internal class ApiCall(private val live: Boolean) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.mediaTime = 0
        if (live) {
            event.liveApi(true)
        } else {
            event.playApi(true)
        }
    }
}
