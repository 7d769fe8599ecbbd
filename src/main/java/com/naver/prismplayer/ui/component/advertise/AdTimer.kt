package com.naver.prismplayer.ui.component.advertise

import android.os.SystemClock
import com.naver.prismplayer.ui.ObservableValue

/**
 * The display time left of a text ad's panel ([TextAdContext.displayTimeClock]): reading [duration] (the panel shows
 * for that long) starts the clock; [pause] or [stop] keep what is left of it, counting only while the panel was open
 * ([viewState]), so a panel shown again shows for the rest.
 */
internal class AdTimer(private val viewState: ObservableValue<AdPanelState>, private var left: Long) {
    private var since = -1L

    val duration: Long
        get() = left.also { since = SystemClock.uptimeMillis() }

    fun pause() {
        if (since >= 0L && viewState.value == AdPanelState.OPENED) {
            left = (left - (SystemClock.uptimeMillis() - since)).coerceAtLeast(0L)
        }
        since = -1L
    }

    fun stop() = pause()
}
