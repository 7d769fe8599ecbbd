/*
 * Exercises the player's cache helpers under Robolectric. A local HttpServer on a free port feeds
 * a cache data source twice, and the test counts requests and inspects the stored span. The other
 * two tests check preference migration and key persistence, then the download file layout for each
 * protection type. The init block sets the shared hostApplication when each test instance is
 * built, before any helper is called.
 */
package com.naver.exoplayer.cache

import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.upstream.DataSourceUtil
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.PlayerCachePrefs
import com.naver.prismplayer.hostApplication
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * The player's media cache: a stream read through the cache data source is fetched once, kept
 * encrypted with the player's secret key and read back from the cache; the key and the player id
 * are kept in the player's preferences; downloads are filed by their protection system.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        hostApplication = RuntimeEnvironment.getApplication()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun aStreamIsReadFromTheCacheTheSecondTimeAndKeptEncrypted() {
        // The fixed seed gives the same 64 KiB every run.
        val media = Random(7).nextBytes(64 * 1024)
        val requests = AtomicInteger()
        server.createContext("/media/clip.mp4") { exchange ->
            requests.incrementAndGet()
            exchange.sendResponseHeaders(200, media.size.toLong())
            exchange.responseBody.use { it.write(media) }
        }
        server.start()
        val uri = Uri.parse("http://127.0.0.1:${server.address.port}/media/clip.mp4")
        // The cache keys checked below are built from the uri and this same "content-1" id.
        val factory = createCacheDataSourceFactory("content-1", DefaultHttpDataSource.Factory())

        // Each round opens a new data source from the same factory. The first round fetches from
        // the server and fills the cache; the second must be served from the cache.
        repeat(2) {
            val source = factory.createDataSource()
            source.open(DataSpec(uri))
            assertArrayEquals(media, DataSourceUtil.readToEnd(source))
            source.close()
        }

        // One request for two full reads shows that the second read came from the cache.
        assertEquals(1, requests.get())
        val cache = getDownloadCache(context)
        assertTrue(cache.isCached(CacheKeys.getCacheKey(uri, "content-1"), 0, media.size.toLong()))
        val spanFile = cache.getCachedSpans(CacheKeys.getCacheKey(uri, "content-1")).single().file!!
        // The span keeps the media's length but not its bytes, so the data is stored transformed
        // rather than as plain media.
        assertEquals(media.size.toLong(), spanFile.length())
        assertFalse(media.contentEquals(spanFile.readBytes()))
    }

    @Test
    fun thePreferencesAreMigratedOnceAndKeepTheirKeys() {
        // Seeds the old preference file with a group and an id for the first instance to take
        // over.
        context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE).edit()
            .putInt("playerGroup.2", 3).putString("uuid", "old-player").commit()

        val first = PlayerCachePrefs(context)
        assertEquals(3, first.group)
        assertEquals("old-player", first.playerId)
        // The first construction moves the old entries over and empties the old file.
        assertTrue(context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE).all.isEmpty())
        // Setting -1 reads back as null in the next instance, so -1 clears the group.
        first.group = -1
        val key = first.cacheSecretKey
        assertEquals(32, key.size)

        // Written after migration. The second instance still reports "old-player", so migration
        // does not run again.
        context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE).edit()
            .putString("uuid", "newer").commit()
        val second = PlayerCachePrefs(context)
        assertEquals("old-player", second.playerId)
        assertNull(second.group)
        assertArrayEquals(key, second.cacheSecretKey)

        // clear drops the stored id and key, so the next instance makes a new key.
        second.clear()
        val third = PlayerCachePrefs(context)
        assertNull(third.getString("uuid"))
        assertFalse(key.contentEquals(third.cacheSecretKey))
    }

    @Test
    fun downloadsAreFiledByTheirProtectionSystem() {
        // getExternalFilesDir returns null when external storage is unavailable, so the expected
        // root falls back to internal files.
        val root = File(context.getExternalFilesDir(null) ?: context.filesDir, "prismplayer_offline")
        val ncg = getDownloadFile(context, DrmType.NCG, "v1")
        val shls = getDownloadFile(context, DrmType.SECURE_VOD, "v1")
        val plain = getDownloadFile(context, DrmType.WIDEVINE, "v1")

        // For id "v1": NCG gives root/ncg/<base>.ncg, and SECURE_VOD gives root/shls/<base>.zip
        // with the same base. WIDEVINE gives root/<base>, with no folder and no extension.
        assertEquals(File(root, "ncg"), ncg.parentFile)
        assertTrue(ncg.name.endsWith(".ncg"))
        assertEquals(File(root, "shls"), shls.parentFile)
        assertEquals(ncg.nameWithoutExtension + ".zip", shls.name)
        assertEquals(File(root, ncg.nameWithoutExtension), plain)
        // The same id gives the same file again, and a different id gives a different file.
        assertEquals(ncg, getDownloadFile(context, DrmType.NCG, "v1"))
        assertFalse(ncg == getDownloadFile(context, DrmType.NCG, "v2"))
    }
}
