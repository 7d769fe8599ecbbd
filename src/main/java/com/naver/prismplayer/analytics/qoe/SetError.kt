/*
 * Hands a ready PrismPlayerException to event.error, with no wrapping of other throwables here.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

internal class SetError(private val error: PrismPlayerException) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.error(error)
    }
}
