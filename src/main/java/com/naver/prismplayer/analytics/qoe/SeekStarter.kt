/*
 * Records the seek's media time on an Event, then marks it as seeking.
 */
package com.naver.prismplayer.analytics.qoe

internal class SeekStarter(private val mediaTime: Long) : (Event) -> Unit {
    override fun invoke(p1: Event) {
        p1.mediaTime = mediaTime
        p1.seeking(true)
    }
}
