/*
 * Serves a five-segment HLS playlist from a local HttpServer, runs HlsPlaylistDownloader for a
 * clip, then checks which paths were requested and that the segments reached the download cache.
 * The init block sets hostApplication, builds the playlist and starts the server once per test
 * instance. Every request path is recorded before it is answered.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.naver.exoplayer.cache.createCacheDataSourceFactory
import com.naver.exoplayer.cache.getDownloadCache
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.exoplayer.preloader.PreloadSource
import com.naver.prismplayer.hostApplication
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.Collections

/**
 * A preload of an HLS stream caches its playlist and the segments of the clip it asks for: from
 * the segment holding the start to the last one starting before the end; without an end, all the
 * rest.
 */
@RunWith(RobolectricTestRunner::class)
class HlsPlaylistDownloaderTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Synchronized because the server's handler threads append to it while the test reads it.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    init {
        hostApplication = RuntimeEnvironment.getApplication()
        val playlist = buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n")
            // Five segments of 4 s each: seg0 covers 0–4 s, seg1 4–8 s, seg2 8–12 s, seg3 12–16 s
            // and seg4 16–20 s.
            for (i in 0..4) append("#EXTINF:4.0,\nseg$i.ts\n")
            append("#EXT-X-ENDLIST\n")
        }.toByteArray()
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += path
            // Every path except the playlist gets 1000 bytes, the length the cache check below
            // expects.
            val body = if (path.endsWith(".m3u8")) playlist else ByteArray(1000) { path.length.toByte() }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun preload(id: String, startMs: Long, durationMs: Long): Uri {
        val uri = Uri.parse("http://127.0.0.1:${server.address.port}/$id/media.m3u8")
        val factory = createCacheDataSourceFactory(id, DefaultHttpDataSource.Factory())
        HlsPlaylistDownloader.create(PreloadSource(id, uri, startMs, durationMs, factory)).download(null)
        return uri
    }

    @Test
    fun aClipCachesThePlaylistAndTheSegmentsItSpans() {
        // Start 5 s, end 11 s. seg1 holds the start and seg2 is the last segment to start before
        // the end; seg3 starts at 12 s, so it is skipped.
        val clip = preload("clip", 5_000, 6_000)
        // Sorted so the check does not depend on the order of fetches.
        assertEquals(listOf("/clip/media.m3u8", "/clip/seg1.ts", "/clip/seg2.ts"), requests.sorted())
        val cache = getDownloadCache(hostApplication)
        for (segment in listOf("seg1.ts", "seg2.ts")) {
            // Each segment's URI is the playlist's directory plus the segment name, keyed with the
            // same id that was passed to the factory.
            val key = CacheKeys.getCacheKey(Uri.withAppendedPath(Uri.parse(clip.toString().substringBeforeLast('/')), segment), "clip")
            assertTrue(cache.isCached(key, 0, 1000))
        }

        requests.clear()
        // Long.MIN_VALUE as the duration means no end, so every segment from seg1 on is fetched.
        // The new id gives new paths, so nothing is served from the first preload's cache.
        preload("rest", 5_000, Long.MIN_VALUE)
        assertEquals(listOf("/rest/media.m3u8", "/rest/seg1.ts", "/rest/seg2.ts", "/rest/seg3.ts", "/rest/seg4.ts"), requests.sorted())
    }
}
