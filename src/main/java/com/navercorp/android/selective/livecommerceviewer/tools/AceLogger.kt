package com.navercorp.android.selective.livecommerceviewer.tools

/**
 * The viewer's ACE statistics. The root screen flushes what waits when it pauses and resets it
 * when it ends; the events themselves (`log`, `sendEvent`, `sendAceEvent`) come only from files
 * still left out of the build, so nothing waits here yet and both calls have nothing to do.
 */
object AceLogger {
    fun flush() {}

    fun reset() {}
}
