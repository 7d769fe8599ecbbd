package com.naver.prismplayer.analytics

import com.naver.prismplayer.ClippingRange
import com.naver.prismplayer.player.Player

fun EventSnippet2.clipSnippet(clip: ClippingRange, realDurationMs: Long): EventSnippet2 {
    return buildClippedSnippet(clip, realDurationMs)
}

/**
 * Clipping is applied at most once: a snippet with isClipped set is returned unchanged.
 */
private fun EventSnippet2.buildClippedSnippet(clip: ClippingRange, realDurationMs: Long): EventSnippet2 {
    return if (!isClipped) {
        copy(
            durationMs = clip.realDurationMs,
            // Only active playback states carry a position that needs the clip offset.
            currentPositionMs = if (arrayOf(Player.State.PLAYING, Player.State.BUFFERING, Player.State.PAUSED).contains(playerState)) {
                // The offset added is where the clip starts in the media; the realDurationMs argument
                // only replaces the snippet's own field.
                currentPositionMs + clip.startMs
            } else {
                currentPositionMs
            },
            realDurationMs = realDurationMs
        )
    } else {
        this
    }
}
