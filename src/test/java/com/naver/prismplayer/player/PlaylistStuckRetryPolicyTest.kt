/*
 * Checks retry decisions for live HLS playlist errors. Each case wraps an IOException in an
 * ExoPlaybackException source error and passes it to decideRetry with an error count and elapsed
 * time; a RetryDecision means play again, null leaves the error to the next policy.
 * PlaylistStuckRetryPolicy answers a stuck playlist, PlaylistRetryPolicy the other refresh errors
 * within its timeout, and ErrorRecoveryInterceptor a live behind its window.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker.PlaylistRefreshException
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker.PlaylistStuckException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * A live playlist that stopped moving is played again after 3 s; its other refresh errors are left to the next, which
 * retries them each second for 15 s; a live behind its window plays again at once (the setup's recoveries of a live).
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistStuckRetryPolicyTest {
    private fun sourceError(cause: IOException) =
        ExoPlaybackException.createForSource(cause, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)

    @Test
    fun aStuckPlaylistIsRetriedOthersAreNot() {
        val policy = PlaylistStuckRetryPolicy()
        val player = TestPlayer()
        // The refresh error flagged true with a PlaylistStuckException inside is the one case this
        // policy retries, 3000 ms later and with the ASSERT_PLAYLIST_STUCK extra.
        val stuck = PlaylistRefreshException(PlaylistStuckException(Uri.parse("http://127.0.0.1/live.m3u8")), true)
        assertEquals(
            RetryDecision(2, 3000, mapOf("ASSERT_PLAYLIST_STUCK" to true)),
            policy.decideRetry(sourceError(stuck), 0, 0, player)
        )
        assertNull(policy.decideRetry(sourceError(PlaylistRefreshException(IOException("404"), false)), 0, 0, player))
        assertNull(policy.decideRetry(sourceError(IOException("404")), 0, 0, player))
    }

    @Test
    fun aRefreshErrorIsRetriedUntilItsTimeoutABehindWindowLiveAtOnce() {
        val policy = PlaylistRetryPolicy(1000, timeoutMs = 15000)
        val player = TestPlayer()
        val refresh = sourceError(PlaylistRefreshException(IOException("404"), false))
        // At the 3rd error and 14999 ms elapsed the 15000 ms timeout is not reached, so it retries
        // after its 1000 ms interval; at 15000 ms it gives up.
        assertEquals(RetryDecision(2, 1000), policy.decideRetry(refresh, 3, 14_999, player))
        assertNull(policy.decideRetry(refresh, 4, 15_000, player))
        // A refresh error flagged true is not this policy's; it is left to
        // PlaylistStuckRetryPolicy.
        assertNull(policy.decideRetry(sourceError(PlaylistRefreshException(IOException("stuck"), true)), 0, 0, player))
        assertEquals(RetryDecision(2), ErrorRecoveryInterceptor().decideRetry(sourceError(BehindLiveWindowException()), 0, 0, player))
        // The interceptor leaves an ordinary refresh error alone, so the policies above decide it.
        assertNull(ErrorRecoveryInterceptor().decideRetry(refresh, 0, 0, player))
    }
}
