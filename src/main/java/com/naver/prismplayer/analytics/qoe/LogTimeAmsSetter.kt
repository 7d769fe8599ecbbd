/*
 * Stamps an Event with a fixed log time, then calls amsApi with true.
 */
package com.naver.prismplayer.analytics.qoe

internal class LogTimeAmsSetter(private val logTime: Long) : (Event) -> Unit {
    override fun invoke(p1: Event) {
        p1.run {
            // The qualified this is required because inside run the Event receiver's own logTime
            // would shadow this field.
            this.logTime = this@LogTimeAmsSetter.logTime
            amsApi(true)
        }
    }
}
