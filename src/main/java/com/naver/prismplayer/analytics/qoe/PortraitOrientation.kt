/*
 * Stateless singleton event update that sets screen orientation to PORTRAIT.
 */
package com.naver.prismplayer.analytics.qoe

internal object PortraitOrientation : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.screenOrientation("PORTRAIT")
    }
}
