/*
 * Tests track extraction and adaptive selection against a local HttpServer that serves a generated
 * WAV for .wav paths, a three-bitrate DASH manifest for .mpd and plain text otherwise, recording
 * each path asked for. extract wraps extractFromUri's callback and runs the main looper until it
 * answers. The selection tests either play through a full player and check which segment URLs were
 * requested, or build selections straight from createFactory with a fixed bandwidth meter. The
 * last two cover HLS playlists that HlsTemplateDataSource writes from segment templates.
 */
package com.naver.prismplayer.player

import android.app.Activity
import android.media.MediaFormat
import android.net.Uri
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.MimeTypes
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.player.exocompat.extractFromUri
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.trackselection.bitrateRule
import com.naver.prismplayer.player.trackselection.createFactory
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The tracks ExoPlayer reads from a stream (QualityGroups) and the adaptive selection's rules (createFactory). */
@RunWith(RobolectricTestRunner::class)
class QualityTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Port 0 lets the system pick a free port; url reads the real one back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = mutableListOf<String>()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += path
            // Routing is by extension only; every body is sent whole with status 200 and its exact
            // length.
            val body = when {
                path.endsWith(".wav") -> wav(16000, 2, 16000)
                path.endsWith(".mpd") -> MPD.toByteArray()
                else -> "not a media".toByteArray()
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once, before the next test builds its own.
        server.stop(0)
        // Robolectric drops the codec a test added; ExoPlayer's cache of it must go too
        MediaCodecUtil.clearDecoderInfoCache()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * The result stays null until the callback fires, so a non-null pair is what ends the looper
     * wait.
     */
    private fun extract(path: String): Pair<TrackBundle?, Throwable?> {
        var result: Pair<TrackBundle?, Throwable?>? = null
        extractFromUri(Uri.parse(url(path)), activity) { bundle, error -> result = bundle to error }
        runMainLooperUntil(15_000, 20) { result != null }
        return result!!
    }

    @Test
    fun aStreamsTracksComeFromWhatExoPlayerReadsOfIt() {
        val (bundle, error) = extract("/m/clip.wav")
        assertNull(error)
        val audio = bundle!!.audioTracks!!.single()
        assertEquals(16000, audio.samplingRate)
        assertEquals(2, audio.channelCount)
        assertEquals(512, audio.bitrate) // kbps: 16 kHz x 2 channels x 16 bits
        // a type the stream lacks is null, not an empty list
        assertNull(bundle.videoTracks)
        assertFalse(bundle.isEmpty)
        // a stream no extractor reads fails the callback
        assertTrue(extract("/m/text.bin").second != null)
    }

    @Test
    fun theParamsHighestBitrateLimitsThePlayersAdaptiveSelection() {
        // Registers an AAC decoder with Robolectric so the DASH audio can be decoded at all; the
        // decoder cache is cleared so ExoPlayer sees the new codec.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 44100, 2)).build()
        ).build())
        MediaCodecUtil.clearDecoderInfoCache()
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        // Caps the params at 100000 bps, below the 128 and 256 kbps representations.
        player.load(MediaSource2("dash", url("/m/clip.mpd"))) { it.onPlaybackParams { _, params -> params.setMaxBitrate(100_000) } }
        // The segments served are not real MP4, so the player ends in ERROR; by then it has
        // requested the segment it chose.
        runMainLooperUntil(15_000, 100) { player.state == Player.State.ERROR }
        focus.release()
        PlayerFocus2.reset()
        // by the bandwidth the highest would do; the params allow only the lowest
        assertTrue(requests.toString(), "/m/a64.mp4" in requests)
        assertFalse(requests.toString(), "/m/a256.mp4" in requests)
    }

    @Test
    fun theAdaptiveSelectionTakesTheParamsBandwidthFractionAndBitrateRule() {
        // Three AAC formats in descending bitrate, so index 0 is the highest.
        val group = TrackGroup(*intArrayOf(300_000, 200_000, 100_000).map {
            Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setAverageBitrate(it).setPeakBitrate(it).build()
        }.toTypedArray())
        val meter = object : BandwidthMeter {
            // A fixed 400 kbps estimate makes the choice depend only on the params and the bitrate
            // rule.
            override fun getBitrateEstimate() = 400_000L
            override fun getTransferListener() = null
            override fun addEventListener(eventHandler: android.os.Handler, eventListener: BandwidthMeter.EventListener) = Unit
            override fun removeEventListener(eventListener: BandwidthMeter.EventListener) = Unit
        }
        fun selectedBitrate(params: PlaybackParams): Int {
            val selection = createFactory(params, params.bitrateRule).createTrackSelections(
                arrayOf(ExoTrackSelection.Definition(group, 0, 1, 2)), meter,
                MediaSource.MediaPeriodId(Any()), com.google.android.exoplayer2.Timeline.EMPTY
            ).single()!!
            selection.enable()
            // Called once with zero positions, no queued chunks and no iterators, so the choice
            // rests on the meter's estimate.
            selection.updateSelectedTrack(0, 0, com.google.android.exoplayer2.C.TIME_UNSET, emptyList(), arrayOf())
            return selection.selectedFormat.bitrate
        }
        // 400 kbps x 0.6 (normalizedParams) leaves 240: the 200 kbps track
        assertEquals(200_000, selectedBitrate(normalizedParams()))
        // over the params' highest bitrate none is taken but the lowest
        assertEquals(100_000, selectedBitrate(normalizedParams().also { it.setMaxBitrate(150_000) }))
    }

    @Test
    fun aVodGivenAsSegmentTemplatesPlaysThroughThePlaylistsThePlayerWrites() {
        val server = com.naver.prismplayer.api.MediaApiJobTest.server
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.load(com.naver.prismplayer.VodSource("1005", "play-key"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        // The state is read before release, so the assertion checks what loading reached rather
        // than the state after release.
        val reached = player.state
        focus.release()
        PlayerFocus2.reset()
        assertEquals(Player.State.PAUSED, reached)
        // the segments come from the server; their playlists, which it doesn't serve, don't
        assertTrue(server.calls().toString(), "GET /vod-hls/1005/seg-0.mp3 -> 200" in server.calls())
        assertFalse(server.calls().toString(), server.calls().any { it.contains("/vod-hls/1005/") && it.contains(".m3u8") })
    }

    @Test
    fun aTemplatePlaylistIsWrittenAndAnyOtherAddressReadFromUpstream() {
        // One VIDEO variant of 848 kbps at 640x360; its template seg-%d.mp3 with durations 2.0 and
        // 1.5 s gives seg-3 and seg-4 in the playlist read below.
        val variant = com.naver.prismplayer.manifest.hls.HlsVariantParam(
            "http://h/v/360.m3u8", com.naver.prismplayer.player.quality.VideoTrack2(bitrate = 848, width = 640, height = 360),
            com.naver.prismplayer.manifest.hls.HlsTrackType.VIDEO, 3,
            com.naver.prismplayer.manifest.hls.HlsSegmentInfo("seg-%d.mp3", listOf(2.0, 1.5), 3)
        )
        val resource = com.naver.prismplayer.ManifestResource(listOf(
            com.naver.prismplayer.manifest.hls.HlsMultiVariantParam("http://h/v/master.m3u8", 3, mapOf(variant.uri to variant))
        ))
        // Any address the resource doesn't hold falls through to the upstream ByteArrayDataSource,
        // which answers with the bytes of upstream.
        val source = com.naver.prismplayer.player.upstream.HlsTemplateDataSource.Factory(
            { com.google.android.exoplayer2.upstream.ByteArrayDataSource("upstream".toByteArray()) }, resource, { uri -> uri.toString() }
        ).createDataSource()
        fun read(uri: String): String {
            val spec = com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(uri))
            return com.google.android.exoplayer2.upstream.DataSourceUtil.readToEnd(source.also { it.open(spec) }).let { bytes ->
                assertEquals(bytes.size.toString(), source.responseHeaders["content-length"]?.single() ?: "${bytes.size}")
                source.close()
                String(bytes)
            }
        }
        // Bandwidth is written in bits per second: the variant's 848 becomes 848000, next to its
        // 640x360 size and its playlist address.
        assertTrue(read("http://h/v/master.m3u8").contains("#EXT-X-STREAM-INF:BANDWIDTH=848000,RESOLUTION=640x360\nhttp://h/v/360.m3u8\n"))
        val playlist = read("http://h/v/360.m3u8")
        // The target duration 2 matches the longest segment, 2.0 s, and the sequence starts at 3.
        assertTrue(playlist, playlist.contains("#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:3\n"))
        assertTrue(playlist, playlist.contains("#EXTINF:2.0,\nseg-3.mp3\n#EXTINF:1.5,\nseg-4.mp3\n#EXT-X-ENDLIST"))
        // a playlist the media doesn't hold, and any other file, are the upstream's
        assertEquals("upstream", read("http://h/v/other.m3u8"))
        assertEquals("upstream", read("http://h/v/seg-3.mp3"))
    }

    /**
     * Builds the served WAV and the DASH manifest that the server above returns.
     */
    private companion object {
        /** A WAV file of silent 16-bit PCM. */
        fun wav(rate: Int, channels: Int, dataBytes: Int): ByteArray = ByteBuffer.allocate(44 + dataBytes)
            .order(ByteOrder.LITTLE_ENDIAN).apply {
                // Little-endian as RIFF requires; the chunk size counts the 36 header bytes after
                // it plus the data.
                put("RIFF".toByteArray()); putInt(36 + dataBytes); put("WAVEfmt ".toByteArray())
                // Format 1 is PCM; the byte rate is rate x channels x 2 bytes, 64000 for 16 kHz
                // stereo, the 512 kbps checked above.
                putInt(16); putShort(1); putShort(channels.toShort()); putInt(rate); putInt(rate * channels * 2)
                putShort((channels * 2).toShort()); putShort(16); put("data".toByteArray()); putInt(dataBytes)
            }.array()

        /**
         * Three representations at 256, 128 and 64 kbps, each one file named by BaseURL and
         * resolved against the .mpd address, so a request path shows which one was picked.
         */
        const val MPD = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT2S" minBufferTime="PT1S">
 <Period>
  <AdaptationSet contentType="audio" mimeType="audio/mp4" codecs="mp4a.40.2" audioSamplingRate="44100">
   <AudioChannelConfiguration schemeIdUri="urn:mpeg:dash:23003:3:audio_channel_configuration:2011" value="2"/>
   <Representation id="256" bandwidth="256000"><BaseURL>a256.mp4</BaseURL></Representation>
   <Representation id="128" bandwidth="128000"><BaseURL>a128.mp4</BaseURL></Representation>
   <Representation id="64" bandwidth="64000"><BaseURL>a64.mp4</BaseURL></Representation>
  </AdaptationSet>
 </Period>
</MPD>"""
    }
}
