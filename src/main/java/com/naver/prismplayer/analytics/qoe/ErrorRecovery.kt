package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

/**
 * Errors that are not PrismPlayerException are wrapped first, so the event always gets that type.
 */
internal class ErrorRecovery(private val throwable: Throwable) : (Event) -> Unit {
    override fun invoke(event: Event) {
        // Other throwables are wrapped into a PrismPlayerException first
        event.errorRecovery(
            (throwable as? PrismPlayerException) ?: PrismPlayerException.from(throwable)
        )
    }
}
