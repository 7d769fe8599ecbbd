package com.naver.prismplayer.live

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.Player2

/**
 * How far a live's viewer plays behind the live ([timeShiftMs]): from [start], its distance behind the live window's
 * end (the position provider's) less the least distance seen while it played (its position moving), the player's own
 * live offset: a pause (the window goes on), a rebuffering or a seek back adds to it, a seek forward takes from it. The
 * distance is sampled each second while started.
 */
class TimeShiftAdjuster {
    private val handler = Handler(Looper.getMainLooper())
    private var position: (() -> Pair<Long, Long>)? = null
    private var leastBehindMs = Long.MAX_VALUE
    private var lastPosition = -1L

    private val sample = object : Runnable {
        override fun run() {
            timeShiftMs
            handler.postDelayed(this, 1000L)
        }
    }

    fun start(positionProvider: () -> Pair<Long, Long>) {
        stop()
        position = positionProvider
        leastBehindMs = Long.MAX_VALUE
        lastPosition = -1L
        handler.post(sample)
    }

    fun stop() {
        handler.removeCallbacks(sample)
        position = null
    }

    /** 0 when not started, before the player has played, or while its position is outside the window. */
    val timeShiftMs: Long
        get() {
            val (now, duration) = position?.invoke()?.takeIf { (now, duration) -> now in 0L..duration } ?: return 0L
            val behind = duration - now
            if (lastPosition >= 0L && now != lastPosition) leastBehindMs = minOf(leastBehindMs, behind)
            lastPosition = now
            return if (leastBehindMs == Long.MAX_VALUE) 0L else (behind - leastBehindMs).coerceAtLeast(0L)
        }
}

/** An engine player's playing position and its live window's duration (ms). */
class PlayerPositionProvider(private val player: Player2) : () -> Pair<Long, Long> {
    override fun invoke() = player.currentPosition to player.duration
}
