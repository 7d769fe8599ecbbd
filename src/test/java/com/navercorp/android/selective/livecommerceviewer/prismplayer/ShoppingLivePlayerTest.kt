/*
 * Turns request and player info into a playback source and loads it into a PrismPlayer taken
 * through PlayerFocus. A local HttpServer serves plain text at /text, so loading fails after
 * preparation; a listener collects the state changes and errors, and runUntil pumps the main
 * looper until the player reports ERROR. The other tests call the DrmSource's filter directly on a
 * MediaItem they build, to see which streams, metadata and subtitles a live source or a replay
 * source keeps. PlayerFocus2 is reset and the server is stopped after each test.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.CacheSource
import com.naver.prismplayer.DrmSource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shoppingLivePlayerInfoOf
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import com.naver.prismplayer.runMainLooperUntil

/**
 * The viewer plays a broadcast: the request info of its address gives the player info, whose
 * playback source the player loads with the viewer's load config. No media is played: the
 * playlist is a loopback server's plain text.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLivePlayerTest {
    /**
     * Built when the test instance is created, before the init block below passes its application
     * to CommonManager.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // the viewer runs with the app's configs (its settings are read through them)
        CommonManager.init(activity.application, CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
    }

    private val states = mutableListOf<Player.State>()
    private val errors = mutableListOf<PrismPlayerException>()

    /**
     * Port 0 takes a free loopback port, which is read back later through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/text") { exchange ->
            val body = "not a playlist".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        // Resets the focus state, which would otherwise carry over to the next test.
        PlayerFocus2.reset()
        server.stop(0)
    }

    private fun runUntil(done: () -> Boolean) = runMainLooperUntil(15_000, 100, done)

    @Test
    fun aBroadcastAddressIsLoadedThroughTheViewersSourceAndItsStateReachesAListener() {
        // The filename query ends in .m3u8 but the server returns plain text, so the player gets
        // as far as PREPARING and then fails with one error.
        val playlist = "http://127.0.0.1:${server.address.port}/text?filename=index.m3u8"
        val requestInfo = ShoppingSolreRaRequestInfo("http://localhost/lives/7", playBack = playlist)
        // The !! requires that a non-empty playback address gives player info.
        val info = shoppingLivePlayerInfoOf(requestInfo, false)!!
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(210)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) {
                states += state
            }

            override fun onError(e: PrismPlayerException) {
                errors += e
            }
        })

        // Runs until ERROR; the first three states recorded are LOADING, LOADED and PREPARING.
        player.loadShoppingLive(info.toPlaybackSource()!!)
        runUntil { player.state == Player.State.ERROR }

        assertEquals(listOf(Player.State.LOADING, Player.State.LOADED, Player.State.PREPARING), states.take(3))
        assertEquals(1, errors.size)
        val media = player.media!!
        // The media id is taken from live 7 in the address, and the loaded media holds the same
        // info object, checked by identity.
        assertEquals("7", info.mediaId)
        assertSame(info, media.shoppingLivePlayerInfo)
        assertEquals("shoppinglive", media.mediaMeta.mode)

        // a higher priority takes the player: its priority hook turns the reports to PiP
        PlayerFocus.acquire(200)
        assertEquals(PlayMode.PIP, player.analytics.values["playMode"])
        // Releases the focus the test acquired first.
        focus.release()
    }

    /**
     * Builds a track with one stream at a loopback URL named after the id, flagged as low latency
     * or not.
     */
    private fun stream(id: String, lowLatency: Boolean) =
        MediaTrack(listOf(MediaStream(Uri.parse("http://127.0.0.1/$id.m3u8"))), id, lowLatency)

    /**
     * Runs a live MediaItem through the source's filter as if it had been loaded. The time
     * defaults to 0, and the image gallery is set to gallery.
     */
    private fun loaded(source: com.naver.prismplayer.MediaSource2, vararg streams: MediaTrack, time: Long = 0L) =
        (source as DrmSource).filter(
            MediaItem(streams = streams.toList(), isLive = true, mediaMeta = MediaMeta(time = time, imageGallery = "gallery"))
        )

    @Test
    fun aLiveKeepsItsLowLatencyStreamsWhileAReplayDropsThemAndHasSubtitles() {
        // With isOnAir false the source is cached, and the filtered media stays live with every
        // stream kept.
        val live = ShoppingLivePlayerInfo("7", "Show", "", isOnAir = false, playUrl = "http://127.0.0.1/7.m3u8", startTimeMillis = 1234L)
            .toPlaybackSource()!!
        assertTrue(((live as DrmSource).source as CacheSource).isCache)
        val liveMedia = loaded(live, stream("ll", true), stream("hd", false))
        assertTrue(liveMedia.isLive)
        assertEquals(listOf("ll", "hd"), liveMedia.streams.map { it.id })
        // The start time 1234 replaces the loaded time 0, and the gallery is kept.
        assertEquals(MediaMeta(2032, 1234L, "shoppinglive", "gallery"), liveMedia.mediaMeta)
        assertNull(liveMedia.mediaTexts)

        // With isOnAir true the source is not cached. The filtered media turns non-live, its
        // low-latency streams are dropped, the loaded time 99 is kept, the gallery is cleared and
        // one subtitle is added.
        val replay = ShoppingLivePlayerInfo("7", "Show", "", isOnAir = true, playUrl = "http://127.0.0.1/7.m3u8")
            .toPlaybackSource()!!
        assertFalse(((replay as DrmSource).source as CacheSource).isCache)
        val replayMedia = loaded(replay, stream("ll", true), stream("hd", false), time = 99L)
        assertFalse(replayMedia.isLive)
        assertEquals(listOf("hd"), replayMedia.streams.map { it.id })
        assertEquals(MediaMeta(2032, 99L, "shoppinglive", null), replayMedia.mediaMeta)
        val subtitle = replayMedia.mediaTexts!!.single()
        // The subtitle address is built from media id 7 on the host of the request address, with
        // KR as its language.
        assertEquals("http://localhost/v1/broadcast/7/subtitles.vtt", subtitle.uri.toString())
        assertEquals("KR", subtitle.language)
        // only low-latency streams: a replay keeps them rather than none
        assertEquals(listOf("ll"), loaded(replay, stream("ll", true)).streams.map { it.id })
    }

    @Test
    fun thePlaybackTextComesFirstAndWithoutAnAddressThereIsNothingToPlay() {
        val before = System.currentTimeMillis()
        // The playback text, without its leading space, takes precedence over playUrl.
        val source = ShoppingLivePlayerInfo("7", "Show", " http://127.0.0.1/p.m3u8", isOnAir = false, playUrl = "http://127.0.0.1/u.m3u8", startTimeMillis = 1234L)
            .toPlaybackSource()!!
        assertEquals("http://127.0.0.1/p.m3u8", source.uri)
        // no start time of its own and none loaded: it starts now
        assertTrue(loaded(source).mediaMeta.time >= before)

        // A blank playback text with no playUrl gives no source. An empty playBack in the request
        // info gives no player info at all.
        assertNull(ShoppingLivePlayerInfo("7", "Show", " ", isOnAir = false).toPlaybackSource())
        assertNull(shoppingLivePlayerInfoOf(ShoppingSolreRaRequestInfo("http://localhost/lives/7", playBack = ""), false))
    }
}
