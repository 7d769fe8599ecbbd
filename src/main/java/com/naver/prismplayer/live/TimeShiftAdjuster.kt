package com.naver.prismplayer.live

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.naver.prismplayer.player.Player2

/**
 * How far a live's viewer plays behind the live ([timeShiftMs]): from [start], the real time gone less the media time
 * played (the position provider's), above the least such lag seen while it played (its position moving): a pause, a
 * rebuffering or a seek back adds to it, a seek forward takes from it. The lag is sampled each second while started.
 */
class TimeShiftAdjuster {
    private val handler = Handler(Looper.getMainLooper())
    private var position: (() -> Long)? = null
    private var leastLagMs = Long.MAX_VALUE
    private var lastPosition = -1L

    private val sample = object : Runnable {
        override fun run() {
            timeShiftMs
            handler.postDelayed(this, 1000L)
        }
    }

    fun start(positionProvider: () -> Long) {
        stop()
        position = positionProvider
        leastLagMs = Long.MAX_VALUE
        lastPosition = -1L
        handler.post(sample)
    }

    fun stop() {
        handler.removeCallbacks(sample)
        position = null
    }

    /** 0 when not started, or before the player has played. */
    val timeShiftMs: Long
        get() {
            val now = position?.invoke() ?: return 0L
            val lag = SystemClock.elapsedRealtime() - now
            if (lastPosition >= 0L && now != lastPosition) leastLagMs = minOf(leastLagMs, lag)
            lastPosition = now
            return if (leastLagMs == Long.MAX_VALUE) 0L else (lag - leastLagMs).coerceAtLeast(0L)
        }
}

/** An engine player's playing position (ms). */
class PlayerPositionProvider(private val player: Player2) : () -> Long {
    override fun invoke(): Long = player.currentPosition
}
