package com.naver.prismplayer.player

import com.google.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker

/**
 * A live's playlist that could not be refreshed (a [ExtendedHlsPlaylistTracker.PlaylistRefreshException] that is not
 * a stuck one, which [PlaylistStuckRetryPolicy] takes) is loaded again after [delayMs], for as long as the player has
 * been failing less than [timeoutMs].
 */
class PlaylistRetryPolicy(
    private val delayMs: Long = 1_000L,
    private val timeoutMs: Long = 15_000L
) : ErrorInterceptor {

    override fun decideRetry(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player): RetryDecision? {
        e.firstOrNull { it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && !it.b } ?: return null
        return if (errorStateDurationMs < timeoutMs) RetryDecision(mode = 2, delayMs = delayMs) else null
    }
}
