/*
 * Makes daemon threads, so they never keep the process alive, named by the prefix plus a counter
 * starting at 1.
 */
package com.naver.nelo.sdk.android.buffer

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
}
