package com.naver.prismplayer.utils

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.Player

/**
 * Calls [onAlarm] on the main thread once [player]'s content has played up to [timeMs] (its position, checked every
 * 100 ms; not while an ad plays), until [cancel].
 */
class PlayerAlarm(private val player: Player, private val timeMs: Long, private val onAlarm: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    private val check = object : Runnable {
        override fun run() {
            if (!player.isAdPlaying && player.position >= timeMs) onAlarm() else handler.postDelayed(this, 100L)
        }
    }

    init {
        handler.post(check)
    }

    fun cancel() = handler.removeCallbacks(check)
}
