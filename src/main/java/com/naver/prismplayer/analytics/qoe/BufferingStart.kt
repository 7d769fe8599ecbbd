/*
 * Stateless singleton event update that calls bufferingTime with true.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingStart : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.bufferingTime(true)
    }
}
