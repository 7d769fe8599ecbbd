/*
 * On a source or unexpected ExoPlayer error, drops the request's manifest resource, evicts cache
 * entries keyed by the request extra, and retries with the HLS template feature.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.naver.prismplayer.PlaybackFeature

class HlsCacheErrorRecovery : ErrorInterceptor {
    override fun handleError(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player2,
    ): RetryDecision? {
        val playbackRequest = player.playbackRequest ?: return null
        if (playbackRequest.manifestResource == null) return null

        val exoException = e.getExoPlayerException(ExoPlaybackException.TYPE_SOURCE)
            ?: e.getExoPlayerException(ExoPlaybackException.TYPE_UNEXPECTED)
        if (exoException == null) return null

        // Clearing the resource makes a repeated error return null at the check above.
        playbackRequest.manifestResource = null
        (playbackRequest.extra["extra_player_cache_key"] as? String)?.let {
            PlayerCache.removeCacheEntries(it)
        }
        return afterDuration(features = setOf(PlaybackFeature.HLS_TEMPLATE))
    }
}
