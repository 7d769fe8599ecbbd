/*
 * Copies a viewport height fixed at construction into the event.
 */
package com.naver.prismplayer.analytics.qoe

internal class SetViewportHeight(private val height: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.viewportHeight(height)
    }
}
