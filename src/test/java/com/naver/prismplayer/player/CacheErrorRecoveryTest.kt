/*
 * Calls the two recoveries' handleError directly with an error, a retry count and a DefaultPlayer
 * that holds a request. A retry comes back as an afterDuration result naming the feature to turn
 * off, and null means the recovery declines. request builds a configuration for one HLS stream,
 * optionally with a manifest resource.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.PlaybackFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A source error of a request played through the cache is retried once without it; a templated HLS request's error is
 * retried once without its templates; other errors are left to the next interceptor.
 */
@RunWith(RobolectricTestRunner::class)
class CacheErrorRecoveryTest {
    /**
     * An IO error raised for the source, the kind of error both recoveries retry.
     */
    private val sourceError = ExoPlaybackException.createForSource(java.io.IOException("read"), PlaybackException.ERROR_CODE_IO_UNSPECIFIED)

    /**
     * The player is made only to carry the request as its mediaStreamSource.
     */
    private fun playerOf(request: PlaybackRequest) = DefaultPlayer(RuntimeEnvironment.getApplication()).also { it.mediaStreamSource = request }

    private fun request(manifest: ManifestResource? = null) = createConfiguration(
        MediaItem(streams = listOf(MediaTrack(listOf(MediaStream(android.net.Uri.parse("http://127.0.0.1/a.m3u8"))), "s")), hlsManifest = manifest))

    @Test
    fun aCachedSourceErrorIsRetriedOnceWithoutTheCache() {
        val recovery = CacheErrorRecovery()
        val cached = request().also { it.options = PlayerOptions(CacheMode.READ_WRITE, "k") }
        // Retry count 0 with the cache on gives a retry that turns off PLAYBACK_CACHE.
        assertEquals(afterDuration(features = setOf(PlaybackFeature.PLAYBACK_CACHE)), recovery.handleError(sourceError, 0, 0, playerOf(cached)))
        // At retry count 1 it has already been retried once, so it is declined.
        assertNull(recovery.handleError(sourceError, 1, 0, playerOf(cached)))
        // With the cache feature removed, the error is declined.
        assertNull(recovery.handleError(sourceError, 0, 0, playerOf(cached.copyWith(features = cached.features - PlaybackFeature.PLAYBACK_CACHE))))
        // A request with no cache options is declined too.
        assertNull(recovery.handleError(sourceError, 0, 0, playerOf(request())))
        // An unexpected error is not a source error, so it is declined.
        assertNull(recovery.handleError(ExoPlaybackException.createForUnexpected(RuntimeException()), 0, 0, playerOf(cached)))
    }

    @Test
    fun aTemplatedHlsErrorIsRetriedOnceWithoutItsTemplates() {
        val recovery = HlsCacheErrorRecovery()
        // An empty ManifestResource is enough for the request to count as templated.
        val player = playerOf(request(ManifestResource(emptyList())))
        assertNull(recovery.handleError(IllegalStateException(), 0, 0, player))
        assertEquals(afterDuration(features = setOf(PlaybackFeature.HLS_TEMPLATE)), recovery.handleError(sourceError, 0, 0, player))
        // Besides returning the retry, handleError clears the request's manifest resource.
        assertNull(player.playbackRequest!!.manifestResource)
        assertNull(recovery.handleError(sourceError, 1, 0, player))
    }
}
