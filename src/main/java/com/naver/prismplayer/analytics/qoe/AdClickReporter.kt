/*
 * Stateless singleton callback that calls adClick on each Event it receives.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdClickReporter : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.adClick()
}
