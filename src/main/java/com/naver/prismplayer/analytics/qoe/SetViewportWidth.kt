/*
 * Copies a viewport width fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetViewportWidth(private val width: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportWidth(width)
    }
}
