package com.naver.prismplayer.utils

import com.naver.prismplayer.PlayerView
import com.naver.prismplayer.player.Player

/**
 * Forwards to deepPauseOnBackgroundLive with the same delay.
 */
@Deprecated("use deepPauseOnBackgroundLive", ReplaceWith("deepPauseOnBackgroundLive(afterMs)"))
fun PlayerView.sleepOnBackground(afterMs: Long = 10000) =
    deepPauseOnBackgroundLive(afterMs)


/**
 * Registers a listener that deep-pauses live playback when the application goes into background.
 *
 * @param afterMs milliseconds to wait after going into background.
 */
fun PlayerView.deepPauseOnBackgroundLive(afterMs: Long = 10000): PlayerView {
    addListener(
        LiveDeepPauseHelper(
            afterMs
        )
    )
    return this
}

/**
 * Debounces background state changes by debounceTimeMs before invoking the callback. Returns this
 * view so calls can be chained.
 */
fun PlayerView.onBackgroundStateChanged(
    debounceTimeMs: Long = 200,
    callback: (player: Player, isInBackground: Boolean, savedData: Any?) -> Any?
): PlayerView {
    addListener(BackgroundDetector(debounceTimeMs, callback))
    return this
}
