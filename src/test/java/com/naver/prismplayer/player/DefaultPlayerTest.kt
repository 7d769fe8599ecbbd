package com.naver.prismplayer.player

import android.app.Activity
import android.os.Looper
import com.google.android.exoplayer2.PlaybackException
import android.media.MediaFormat
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.ui.PrismPlayerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.runMainLooperUntil

/**
 * The player a focus group makes for its first focus (`createPlayer`, in the application a player
 * view hands on) loads
 * a source into a media through its loader and prepares it on ExoPlayer, telling its listeners each
 * state; ExoPlayer's and the loader's failures end in ERROR with the matching error code. No media
 * is played here: the sources are missing files and a loopback server's plain text.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultPlayerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val states = mutableListOf<Player.State>()
    private val errors = mutableListOf<PrismPlayerException>()
    private val listener = object : PlayerEventListener2 {
        override fun onStateChanged(state: Player.State) {
            states += state
        }

        override fun onError(e: PrismPlayerException) {
            errors += e
        }
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val never = CountDownLatch(1)
    private var textRequests = 0
    private val cookieHeaders = mutableListOf<String?>()
    private val mediaRequests = mutableListOf<String>()

    private val focus: PlayerFocus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }

    private val player: Player by lazy { focus.player!!.also { it.addEventListener(listener) } }

    init {
        server.createContext("/text") { exchange ->
            textRequests++
            cookieHeaders += exchange.requestHeaders.getFirst("Cookie")
            val body = "not a media".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/silent") { never.await(20, TimeUnit.SECONDS) }
        server.createContext("/m/") { exchange ->
            mediaRequests += exchange.requestURI.path
            val body = when {
                exchange.requestURI.path.endsWith(".mpd") -> MPD
                exchange.requestURI.path.endsWith("master.m3u8") -> MASTER
                else -> "not a media"
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
        never.countDown()
        Player.config().cookies = null
        server.stop(0)
        // Robolectric drops the codecs a test added; ExoPlayer's cache of them must go too
        MediaCodecUtil.clearDecoderInfoCache()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /** Runs the main looper (and the clock ExoPlayer's thread waits on) until [done]. */
    private fun runUntil(done: () -> Boolean) = runMainLooperUntil(15_000, 100, done)

    @Test
    fun createAndPlayAMediaReachesTheListenerStateByState() {
        val missing = File(activity.cacheDir, "missing.mp4")
        val uiContext = UiContext().also { it.player = player }
        player.play()
        player.load(MediaSource2("clip", missing.toURI().toString()))
        runUntil { player.state == Player.State.ERROR }

        assertEquals(
            listOf(Player.State.LOADING, Player.State.LOADED, Player.State.PREPARING, Player.State.INITIAL_BUFFERING, Player.State.ERROR),
            states
        )
        assertEquals("clip", player.media?.metadata?.contentId)
        assertEquals(PlayerErrorCode.Io.FILE_NOT_FOUND, errors.single().code)
        // the UI follows: its context's state, and the error its error views show
        assertEquals(Player.State.ERROR, uiContext.playerState.value)
        assertSame(errors.single(), player.throwable)
        assertFalse(player.isPrepared())

        // the group's last focus gone, its player is released
        focus.release()
        assertEquals(Player.State.IDLE, states.last())
        assertFalse(player.isAvailable)
        assertNull(player.media)
    }

    @Test
    fun sourcesAreLoadedAndPreparedByTheirType() {
        // a source no loader knows fails before ExoPlayer is asked
        player.load(MediaSource2("live", "rtmp://127.0.0.1/live"))
        runUntil { player.state == Player.State.ERROR }
        assertEquals(listOf(Player.State.LOADING, Player.State.ERROR), states)
        assertEquals(PlayerErrorCode.Playback.Load.UNSUPPORTED, errors.single().code)

        // a filename parameter makes it an HLS playlist, which plain text is not
        player.load(MediaSource2("hls", url("/text?filename=index.m3u8")))
        runUntil { player.state == Player.State.ERROR }
        assertEquals(PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED, (errors.last().cause as PlaybackException).errorCode)

        // without one it is a file downloaded as it plays, in no container ExoPlayer reads; its requests carry the
        // config's cookies for their domain
        Player.config().cookies = mapOf("127.0.0.1" to "a=1; b=2", "example.org" to "c=3")
        player.load(MediaSource2("pd", url("/text")))
        runUntil { player.state == Player.State.ERROR }
        assertEquals(PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, (errors.last().cause as PlaybackException).errorCode)
        assertEquals(PlayerErrorCode.Io.Parsing.FAILED, errors.last().code)

        assertEquals(3, errors.size)
        assertEquals(listOf(null, "a=1; b=2"), cookieHeaders.distinct())
    }

    @Test
    fun aRetryDecisionPlaysTheMediaAgainElseThePlayerFails() {
        val asked = mutableListOf<Int>()
        player.addErrorInterceptor(DecoderRetryPolicy()) // no decoder error: leaves it to the next
        player.addErrorInterceptor(object : ErrorInterceptor {
            override fun decideRetry(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player) =
                RetryDecisions.retry(300, true, setOf(PlaybackFeature.CHUNKLESS_PREPARATION))
                    .takeIf { retryCount == 0 }.also { asked += retryCount }
        })
        player.load(MediaSource2("hls", url("/text?filename=index.m3u8")))
        runUntil { player.state == Player.State.ERROR }
        assertEquals(listOf(0, 1), asked)
        assertEquals(2, textRequests)
        assertEquals(PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED, (errors.single().cause as PlaybackException).errorCode)
    }

    @Test
    fun aDashManifestKeepsTheRepresentationsThePlayerCanUse() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 44100, 2)).build()
        ).build())
        MediaCodecUtil.clearDecoderInfoCache()
        player.load(MediaSource2("dash", url("/m/clip.mpd")))
        runUntil { player.state == Player.State.ERROR }
        // the higher MPEG-TS representation is left out: the MP4 one is fetched
        assertTrue(mediaRequests.toString(), "/m/a.mp4" in mediaRequests)
        assertFalse(mediaRequests.toString(), "/m/a.ts" in mediaRequests)
    }

    @Test
    fun anHlsStreamStartsFromTheVariantNearestTheVideoResolution() {
        player.load(MediaSource2("hls", url("/m/master.m3u8")))
        runUntil { player.state == Player.State.ERROR }
        // 720 unless a load's config sets another: its variant's playlist is the first asked for
        assertEquals("/m/v720.m3u8", mediaRequests[1])
    }

    @Test
    fun stopHoldsUntilTheNextLoadAndReleaseEndsThePlayer() {
        assertFalse("no media to seek in", player.seekTo(1000))
        player.load(MediaSource2("slow", url("/silent/index.m3u8")))
        runUntil { player.state == Player.State.INITIAL_BUFFERING }
        assertTrue(player.seekTo(1000))
        player.play()
        player.pause()
        assertEquals(Player.State.INITIAL_BUFFERING, player.state)

        player.stop()
        runUntil { states.last() == Player.State.STOPPED }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(Player.State.STOPPED, player.state)

        player.load(MediaSource2("slow", url("/silent/index.m3u8")))
        runUntil { player.state == Player.State.INITIAL_BUFFERING }
        player.release()
        val released = states.size
        player.release()
        assertEquals(Player.State.IDLE, player.state)
        assertEquals(0L, player.position)
        assertEquals(released, states.size)
        assertTrue(errors.isEmpty())
    }

    private companion object {
        const val MASTER = """#EXTM3U
#EXT-X-STREAM-INF:BANDWIDTH=400000,RESOLUTION=640x360,CODECS="avc1.4d401e,mp4a.40.2"
v360.m3u8
#EXT-X-STREAM-INF:BANDWIDTH=1500000,RESOLUTION=1280x720,CODECS="avc1.4d401f,mp4a.40.2"
v720.m3u8
#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1920x1080,CODECS="avc1.640028,mp4a.40.2"
v1080.m3u8
"""

        const val MPD = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT2S" minBufferTime="PT1S">
 <Period>
  <AdaptationSet contentType="audio">
   <Representation id="ts" mimeType="audio/mp2t" codecs="mp4a.40.2" bandwidth="128000" audioSamplingRate="44100"><BaseURL>a.ts</BaseURL></Representation>
   <Representation id="mp4" mimeType="audio/mp4" codecs="mp4a.40.2" bandwidth="64000" audioSamplingRate="44100"><BaseURL>a.mp4</BaseURL></Representation>
  </AdaptationSet>
 </Period>
</MPD>"""
    }
}
