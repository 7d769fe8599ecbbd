package com.naver.prismplayer

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper (where players and API clients deliver) a step at a time, with the other threads given time
 * between steps, until [done]; fails after [timeoutMs].
 */
fun runMainLooperUntil(timeoutMs: Long, stepMs: Long = 0, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(2)
    }
}
