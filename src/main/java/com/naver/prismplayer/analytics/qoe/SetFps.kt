/*
 * Copies a frame rate fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetFps(private val fps: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.fps(fps)
    }
}
