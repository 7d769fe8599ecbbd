/*
 * Stateless singleton callback that calls adSkip on each Event it receives.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdSkipReporter : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.adSkip()
}
