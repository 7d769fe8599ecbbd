/*
 * Stateless singleton callback that calls adError on each Event it receives.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdErrorReporter : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.adError()
}
