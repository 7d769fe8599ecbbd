/*
 * Predicate that matches events with the reference event's name logged less than 1000 before it.
 */
package com.naver.prismplayer.analytics.qoe

internal class SameEventWithinSecond(private val event: Event) : (Event) -> Boolean {
    /**
     * The difference is signed: with reference 5000, a candidate at 4100 (900) matches, one at
     * 4000 (1000) does not, and any later candidate matches.
     */
    override fun invoke(p1: Event) = p1.name == event.name
            && event.logTime - p1.logTime < 1000
}
