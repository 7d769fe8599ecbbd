/*
 * Stateless singleton callback that clears the seeking flag on each Event.
 */
package com.naver.prismplayer.analytics.qoe

internal object SeekEndSetter : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.seeking(false)
}
