package com.naver.prismplayer.api

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The player's global config (GPOP): fetched from its API (the media-API stand-in) before a load, it changes the
 * quality a played media gets; its options as Gpop reads them.
 */
@RunWith(RobolectricTestRunner::class)
class GpopTest {
    @After
    fun tearDown() {
        MediaApiJobTest.server.set("gpop.wifi", "1500000|720|1080|720").set("gpop.cellular", "750000|480|1080|480")
        Gpop.resetForTest(null)
    }

    @Test
    fun theConfigFetchedFromItsApiPicksTheQualityAMediaPlays() {
        val server = MediaApiJobTest.server
        server.set("gpop.wifi", "1500000|240|1080|240").set("gpop.cellular", "750000|240|1080|240")
        Gpop.resetForTest(null)
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.load(VodSource("1001", "play-key"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertTrue(server.calls().any { it.startsWith("GET /gpop -> 200") })
        // without the config the quality nearest below 720p (360p) plays
        assertEquals("video_0_1_240", player.currentVideoTrack!!.id)
        focus.release()
        PlayerFocus2.reset()
        // the next start (the copy in memory gone) loads the one the preferences kept: no second GET /gpop
        val fetches = server.calls().count { it.startsWith("GET /gpop") }
        Gpop.resetForTest(null)
        var loaded = false
        Gpop.load().subscribe { ok -> loaded = ok }
        runMainLooperUntil(5_000, 100) { loaded }
        assertEquals(240, Gpop.options!!.v1!!.playback.wifi.defaultResolution)
        assertEquals(fetches, server.calls().count { it.startsWith("GET /gpop") })
    }

    private fun params(wifi: Boolean, serviceId: Int, serviceName: String = "") =
        PlaybackParams().also { Gpop.updatePlaybackParams(it, wifi, serviceId, serviceName) }

    @Test
    fun playbackParamsByNetworkAndServiceOverride() {
        assertTrue(Gpop.apply(CONFIG, "test"))
        assertEquals(listOf(1080, 480), listOf(params(true, 1).maxResolution, params(false, 1).defaultResolution))
        assertEquals(listOf(3000, 9000), listOf(params(true, 1).connectionTimeoutMs, params(true, 1).readTimeoutMs))
        // service 7's override sets its fields only, the named one only for its name; one without a service_id is dropped
        assertEquals(listOf(240, 1080), params(true, 7).let { listOf(it.defaultResolution, it.maxResolution) })
        assertEquals(2_000_000L, params(true, 7).initialBitrate)
        assertEquals(144, params(true, 8, "SHOP").defaultResolution)
        assertEquals(720, params(true, 8, "other").defaultResolution)
        assertEquals(720, params(true, -1).defaultResolution)
    }

    @Test
    fun logLiveAndAbTestOptions() {
        assertTrue(Gpop.apply(CONFIG, "test"))
        assertTrue(Gpop.neloQoe)
        // a service's own threshold, else the entry without a service
        assertEquals(listOf(3, 9), listOf(Gpop.bufferingThreshold(7), Gpop.bufferingThreshold(8)))
        assertEquals(4, Gpop.liveCallIntervalAtStarting)
        // "java.io." is a package prefix, the other an exact class name
        assertTrue(Gpop.isDenyListed("java.io.EOFException"))
        assertTrue(Gpop.isDenyListed("java.lang.IllegalStateException"))
        assertFalse(Gpop.isDenyListed("java.lang.IllegalStateExceptionX"))
        // a group without live_latency is dropped, non-positive values are unset
        val group = Gpop.options!!.v1!!.abTest.ull.single().group.single()
        assertEquals(listOf("LL", null, 2), listOf(group.liveLatency, group.warnInterval, group.bufferingCount))
        // the pop host of an http address
        assertEquals("http://p1.media.test/a", Gpop.addPop(Uri.parse("http://media.test/a")).toString())
        assertEquals("https://media.test/a", Gpop.addPop(Uri.parse("https://media.test/a")).toString())
    }

    @Test
    fun aConfigWithoutItsAddressesOrOptionsIsRejected() {
        assertNull(gpopOptionsOf(CONFIG.replace("\"url\"", "\"x\"")))
        assertNull(gpopOptionsOf(CONFIG.replace("\"optional\"", "\"x\"")))
        assertFalse(Gpop.apply("not json", "test"))
    }

    private companion object {
        val CONFIG = """
            {"buildDate":1,"connection":{"apis":{"url":"p1.media.test","ssl":"p2.other.test"}},"optional":{"1":{
              "playback":{"wifi":{"default_resolution":720,"max_resolution":1080},"cellular":{"default_resolution":480},
                "android":{"connection_timeout_ms":3000,"read_timeout_ms":9000}},
              "playback_override":[{"service_id":7,"default_resolution":"240p","initial_bitrate":2000000},
                {"service_id":8,"service_name":"shop","default_resolution":144},{"default_resolution":100}],
              "live":{"call_interval_at_starting":4},
              "log":{"buffering_threshold":[{"service_id":7,"buffering":3},{"buffering":9}],
                "android":{"nelo_qoe":true,"error_log_deny_list":["java.io.","java.lang.IllegalStateException"]}},
              "ab_test":{"ull":[{"service_id":7,"group":[{"live_latency":"LL","warn_interval":0,"buffering_count":2},{"warn_interval":5}]}]}
            }}}""".trimIndent()
    }
}
