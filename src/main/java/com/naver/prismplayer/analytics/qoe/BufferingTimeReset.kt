/*
 * Stateless singleton event update that calls bufferingTime with no argument.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingTimeReset : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.bufferingTime()
    }
}
