package com.naver.prismplayer.player

import com.google.android.exoplayer2.source.BehindLiveWindowException

/**
 * A live that fell behind its window (ExoPlayer's [BehindLiveWindowException]: the segments it was playing are gone
 * from the playlist) is prepared again at once, at the live edge.
 */
class ErrorRecoveryInterceptor : ErrorInterceptor {

    override fun decideRetry(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player): RetryDecision? =
        e.firstOrNull { it is BehindLiveWindowException }?.let { RetryDecision(mode = 2) }
}
