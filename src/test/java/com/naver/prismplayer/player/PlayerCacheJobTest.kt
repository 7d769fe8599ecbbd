package com.naver.prismplayer.player

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A VOD whose load asks for the player's cache is fetched once: it replays from the cache; once its cached file is
 * spoilt, the read error is retried without the cache (its entries dropped) and it plays from the server.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerCacheJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aCachedVodReplaysFromTheCacheAndASpoiltCacheIsPlayedAround() {
        val server = MediaApiJobTest.server.set("vod.1431", "Cached clip|1")
        PrismPlayerView(activity)
        PlayerCache.reinitialize(activity) // the cache in this test's folder
        val player = focus.player!!
        fun playAndCountFetches(): Int {
            val before = server.calls().count { it.startsWith("GET /media/vod-1431.wav") }
            player.load(VodSource("1431", "key")) { it.options = PlayerOptions(CacheMode.READ_WRITE, "vod-1431") }
            player.play()
            runMainLooperUntil(10_000, 50) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
            assertEquals(Player.State.FINISHED, player.state)
            return server.calls().count { it.startsWith("GET /media/vod-1431.wav") } - before
        }
        assertEquals(1, playAndCountFetches())
        assertEquals(0, playAndCountFetches())
        val files = File(activity.cacheDir, "prismplayer_cache").walk().filter { it.name.endsWith(".exo") }.toList()
        files.forEach { it.writeBytes(ByteArray(it.length().toInt())) }
        assertEquals(1, playAndCountFetches())
        assertEquals(listOf(false), files.map { it.exists() }.distinct())
    }
}
