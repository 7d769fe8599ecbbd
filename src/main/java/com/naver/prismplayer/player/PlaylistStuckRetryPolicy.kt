package com.naver.prismplayer.player

import com.google.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker

/**
 * 원인 중에 PlaylistRefreshException 이 있으면 지정된 지연 후 재시도하도록 결정한다.
 * 재시도 시 ASSERT_PLAYLIST_STUCK 속성을 함께 전달한다.
 */
class PlaylistStuckRetryPolicy(
    private val delayMs: Long = 3_000L
) : ErrorInterceptor {

    override fun decideRetry(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.RetryDecision? {
        // Any other error returns null so other rules can decide; only a matching cause with b set
        // triggers a retry.
        e.firstOrNull {
            (it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && it.b)
        } ?: return null

        // The retry carries ASSERT_PLAYLIST_STUCK and waits delayMs, 3000 ms by default.
        return ErrorInterceptor.RetryDecision(
            mode = 2,
            delayMs = delayMs,
            attributes = mapOf("ASSERT_PLAYLIST_STUCK" to true)
        )
    }
}
