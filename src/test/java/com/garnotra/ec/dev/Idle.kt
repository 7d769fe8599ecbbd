package com.garnotra.ec.dev

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher's wait: the app's main looper run in steps of [stepMs] until [done] or [ms] of real time have passed. */
internal fun idleUntil(ms: Long = 15_000, stepMs: Long = 50, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(10)
    }
}

/**
 * [block] run with the device's audio output at its pace ([DeviceAudioTrack]): a media plays for its length, by the
 * app's clock, which the waits above move on.
 */
internal fun <T> atDevicePace(block: () -> T): T {
    DeviceAudioTrack.paced = true
    try {
        return block()
    } finally {
        DeviceAudioTrack.paced = false
    }
}
