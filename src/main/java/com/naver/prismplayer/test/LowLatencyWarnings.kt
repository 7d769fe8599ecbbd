/*
 * Low-latency helpers: a check for whether any track of an item is low latency, and two ways to
 * attach a listener that reports unstable low-latency playback on a PlayerView.
 */
package com.naver.prismplayer.test

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.PlayerView

/**
 * False for an item with no tracks.
 */
internal val MediaItem.hasLowLatencyStream: Boolean
    get() = tracks.any { it.isLowLatency }

fun PlayerView.warnOnUnstableLowLatencyPlayback(
    warnInterval: Long = 0L,
    bufferingCountThreshold: Int = 0,
    bufferingDurationThreshold: Long = 0L,
    onUnstablePlaybackDetected: (bufferingCount: Int, bufferingDuration: Long) -> Unit
) = apply {
    // Each call adds another listener, so repeated calls register several. The view is returned
    // for chaining.
    addListener(ContentItem(
        warnInterval,
        bufferingCountThreshold,
        bufferingDurationThreshold,
        onUnstablePlaybackDetected
    ))
}

/**
 * Ignores the reported count and duration and sends the fixed message to the current player, doing
 * nothing when player() is null.
 */
fun PlayerView.warnOnUnstableLowLatencyPlayback(
    warningMessage: String,
    warnInterval: Long = 0L,
    bufferingCountThreshold: Int = 0,
    bufferingDurationThreshold: Long = 0L
) = warnOnUnstableLowLatencyPlayback(
    warnInterval,
    bufferingCountThreshold,
    bufferingDurationThreshold
) { _, _ ->
    player()?.sendMessage(warningMessage)
}
