/*
 * Recovers once from source errors during cached playback: it evicts the cache entries for the
 * current key and asks for a retry that keeps the playback cache feature.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.naver.prismplayer.PlaybackFeature

open class CacheErrorRecovery : ErrorInterceptor {
    override fun handleError(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player2,
    ): RetryDecision? {
        val playbackRequest = player.playbackRequest
        // Only retryCount 0 qualifies, so a second source error after eviction returns null.
        val isEnabled = retryCount == 0 &&
                playbackRequest?.features?.contains(PlaybackFeature.PLAYBACK_CACHE) == true &&
                player.options.cacheMode != CacheMode.NONE &&
                e.anyCauseMatches(SourceErrorPredicate)
        if (!isEnabled) {
            return null
        }
        // The options key wins over the media id; with neither, nothing is evicted but the retry
        // still happens.
        val cacheKey = player.options.cacheKey ?: player.playbackRequest?.mediaId
        if (cacheKey != null) {
            PlayerCache.removeCacheEntries(cacheKey)
        }
        return afterDuration(features = setOf(PlaybackFeature.PLAYBACK_CACHE))
    }

    private object SourceErrorPredicate : (Throwable) -> Boolean {
        fun isSourceError(e: Throwable) = e is ExoPlaybackException && e.type == ExoPlaybackException.TYPE_SOURCE

        override fun invoke(throwable: Throwable) = isSourceError(throwable)
    }
}
