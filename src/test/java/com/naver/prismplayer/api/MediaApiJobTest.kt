/*
 * Drives the app's player under Robolectric against one local MediaApiServer, loading each kind of
 * source (VOD, live, audio, DRM-wrapped, clipped, zipped, manifest-only) and checking the media it
 * resolves, the requests the server logged and the error code a failed load ends with. Each test
 * gets its player from a PlayerFocus acquired after a PrismPlayerView is built on a fresh
 * activity, and the lazy player registers one listener that records every state change and error
 * into the instance's lists. loadUntil loads a source and runs the main looper until the wanted
 * state or ERROR. The server starts once per run from the companion object, which points the
 * prismplayer.keys system property at a file holding its addresses before any player reads them;
 * tearDown releases the focus and resets PlayerFocus2 so the next test starts from a new player.
 */
package com.naver.prismplayer.api

import android.app.Activity
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.AdSource
import com.naver.prismplayer.CacheSource
import com.naver.prismplayer.MultiMediaSource
import com.naver.prismplayer.AudioAnalyticsSource
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.isLive
import com.naver.prismplayer.loadManifest
import com.naver.prismplayer.api.audioplatform.HlsAudioPlayParams
import com.naver.prismplayer.api.audioplatform.PdAudioPlayParams
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.PlayInfoLoader
import com.naver.prismplayer.PlayInfoLoader2
import com.naver.prismplayer.TextMediaSource
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.TimestampMetadata
import com.naver.prismplayer.DrmTokenSource
import com.naver.prismplayer.ContentProtection
import org.json.JSONObject
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.player.MediaApiServer
import java.nio.file.Files

/**
 * The player loads a VOD by its id through the play-info API (on the stand-in, its address from
 * NativeSupport's keys) into a media and readies it on ExoPlayer; the API's error ends the load with
 * the player's error for it.
 */
@RunWith(RobolectricTestRunner::class)
class MediaApiJobTest {
    /**
     * JUnit builds a new instance for every test, so this activity and the two recording lists
     * below start fresh each time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val states = mutableListOf<Player.State>()
    private val errors = mutableListOf<PrismPlayerException>()
    /**
     * Lazy so the PrismPlayerView is built on the activity before PlayerFocus.acquire(100) runs;
     * tearDown reads focus too, so it is created and released even if a test never touched the
     * player.
     */
    private val focus: PlayerFocus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }
    /**
     * The listener is added once, on first access, so states and errors pile up over every load in
     * a test: errors.last() picks the latest failure, and errors.single() only holds while exactly
     * one load in that test has failed.
     */
    private val player: Player by lazy {
        focus.player!!.also {
            it.addEventListener(object : PlayerEventListener2 {
                override fun onStateChanged(state: Player.State) {
                    states += state
                }

                override fun onError(e: PrismPlayerException) {
                    errors += e
                }
            })
        }
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /**
     * Stops waiting as soon as the player reaches either the wanted state or ERROR, so a failing
     * load ends the wait early; the assertion message is the recorded error list, which shows why
     * a load ended in the wrong state.
     */
    private fun loadUntil(source: com.naver.prismplayer.MediaSource2, state: Player.State) {
        player.load(source)
        runMainLooperUntil(15_000, 100) { player.state == state || player.state == Player.State.ERROR }
        assertEquals(errors.toString(), state, player.state)
    }

    @Test
    fun aVodByIdIsLoadedThroughThePlayInfoApiAndReady() {
        loadUntil(VodSource("1001", "play-key"), Player.State.PAUSED)
        val media = player.media!!
        // VOD 1001 resolves to one track holding two video streams, 360 then 240, and a 2000 ms
        // duration that the media and the player both report.
        assertEquals(listOf("video_0_0_360", "video_0_1_240"), media.streams.single().streams.map { it.videoTrack!!.id })
        assertEquals(2000L, media.duration)
        assertEquals(2000L, player.duration)
        // The server logs each request as "METHOD path -> status", so both the play-info call and
        // the media file fetch must appear with a 200.
        assertTrue(server.calls().containsAll(listOf("GET /vod/v2/1001 -> 200", "GET /media/vod-1001.wav -> 200")))

        // the quality nearest below 720p plays; another chosen plays its stream from where it is
        assertEquals("video_0_0_360", player.currentVideoTrack!!.id)
        // Counting media fetches before the switch lets the wait below require a new media
        // request, not only a PAUSED state that was already true; tracks[1] is the 240 stream.
        val fetched = server.calls().count { it.startsWith("GET /media/") }
        player.selectVideoTrack(player.videoTrackGroups.single().tracks[1])
        runMainLooperUntil(15_000, 100) { server.calls().count { it.startsWith("GET /media/") } > fetched && player.state == Player.State.PAUSED }
        assertEquals("video_0_1_240", player.currentVideoTrack!!.id)
        assertEquals(Player.State.PAUSED, player.state)
    }

    @Test
    fun anApiErrorIsThePlayersError() {
        // Configures VOD 1008 to answer with the DELETED_VIDEO error, which the player maps to
        // PlayErrors.deletedVideo; errors.single() also proves that load raised exactly one error.
        // The id 404 then ends as noVideo.
        server.set("vod.1008", "Taken down|1").set("vod.1008.error", "DELETED_VIDEO")
        loadUntil(VodSource("1008", "play-key"), Player.State.ERROR)
        assertEquals(PlayerErrorCode.ApiErrors.PlayErrors.deletedVideo, errors.single().code)
        loadUntil(VodSource("404", "play-key"), Player.State.ERROR)
        assertEquals(PlayerErrorCode.ApiErrors.PlayErrors.noVideo, errors.last().code)
    }

    @Test
    fun aVodWhosePlayInfoIsAnMpdIsReadyAsDashWithItsSubtitle() {
        // VOD 1003's play info is an MPD, so its one stream has the DASH source type and the media
        // carries the MPD's metadata and one subtitle.
        loadUntil(VodSource("1003", "play-key"), Player.State.PAUSED)
        val media = player.media!!
        assertEquals(SourceType.DASH, media.streams.single().streams.single().sourceType)
        assertEquals(listOf("1003", "Summer sale highlights"), listOf(media.metadata!!.contentId, media.metadata!!.title))
        assertEquals(2000L, media.duration)
        val text = media.mediaTexts!!.single()
        // The locale tag "en-US" must be split into its language "en" and country "US" on the same
        // text.
        assertEquals(listOf("text_0", "en-US", "en", "US", "Garnotra", "subtitle"),
            listOf(text.id, text.localeTag, text.language, text.country, text.author, text.authorType))
        // the manifest ExoPlayer reads is the MPD's location
        assertTrue(server.calls().toString(), server.calls().containsAll(listOf("GET /vod/v2/1003 -> 200", "GET /vod/dash/1003.mpd -> 200")))
    }

    @Test
    fun aLiveByIdIsLoadedThroughTheLiveApiAndReady() {
        loadUntil(LiveSource2("2001"), Player.State.PAUSED)
        val media = player.media!!
        assertEquals(LiveStatus.STARTED, media.metadata!!.liveStatus)
        // The first stream is skipped; the two that follow both carry video track id "0", so only
        // their width and height tell them apart.
        assertEquals(listOf("0", "0"), media.streams.single().streams.drop(1).map { it.videoTrack!!.id })
        // each quality has the size its encoding track gives
        assertEquals(listOf(640 to 360, 426 to 240), media.streams.single().streams.drop(1).map { it.videoTrack!!.width to it.videoTrack!!.height })
        assertTrue(player.isLive)
    }

    @Test
    fun aDashPlayInfosErrorTrackingsSubtitlesAndMalformedOrOtherText() {
        // The same DELETED_VIDEO error in a DASH-format answer must still map to deletedVideo.
        server.set("vod.1009", "Gone|1").set("vod.1009.format", "dash").set("vod.1009.error", "DELETED_VIDEO")
        loadUntil(VodSource("1009", "play-key"), Player.State.ERROR)
        assertEquals(PlayerErrorCode.ApiErrors.PlayErrors.deletedVideo, errors.single().code)
        // The loader is used directly here, without the player, to check how it parses raw text
        // sources.
        val loader = PlayInfoLoader2(PlayInfoLoader())
        // An unclosed Period makes load throw at the call itself, caught by runCatching with
        // XML_PARSE as its code, while the inputs in the loop below fail inside the returned
        // Single instead.
        val malformed = runCatching { loader.load(TextMediaSource(" <MPD><Period></MPD> "), MediaLoader2.LoadParam2()) }.exceptionOrNull()
        assertEquals(PlayerErrorCode.IoErrors.DashErrors.XML_PARSE, (malformed as PrismPlayerException).code)
        // only a progress event stream gives trackings (one a time), only a subtitle with a file a text
        val info = "urn:naver:vod:information:2019"
        val mpd = loader.load(TextMediaSource("""<MPD><Location>http://h/v.mpd</Location><Period>
            <EventStream schemeIdUri="$info" value="progress" timescale="2"><Event presentationTime="2" messageData="http://h/p"/><Event presentationTime="5"/></EventStream>
            <EventStream schemeIdUri="$info" value="start"><Event presentationTime="0" messageData="http://h/s"/></EventStream>
            <AdaptationSet contentType="text" lang="ko"><Representation/></AdaptationSet></Period></MPD>"""), MediaLoader2.LoadParam2()).test()
        // test() subscribes without blocking, so the main looper is run until the single media
        // arrives.
        runMainLooperUntil(5_000, 50) { mpd.values().isNotEmpty() }
        val media = mpd.values().single()
        assertEquals(listOf(1000L to "http://h/p", 2500L to "http://h/p"), media.api!!.trackings!!.map { it.position to it.source.toString() })
        assertTrue(media.mediaTexts!!.isEmpty())
        // a document of another kind, or text that is neither XML nor JSON, has nothing to load
        for (text in listOf("<html></html>", "index.m3u8")) {
            // await() blocks until each Single ends; both an HTML document and plain text must
            // fail with IllegalArgumentException and nothing else.
            assertTrue(loader.load(TextMediaSource(text), MediaLoader2.LoadParam2()).test().await().errors().single() is IllegalArgumentException)
        }
    }

    @Test
    fun aSecureLivesPlaylistAndSegmentsAreAskedForWithItsToken() {
        loadUntil(LiveSource2("2004"), Player.State.PAUSED)
        // Live 2004's first stream must carry exactly one protection, of type SECURE_LIVE_GDA.
        assertEquals(DrmType.SECURE_LIVE_GDA, player.media!!.streams.flatMap { it.streams }.first().protections!!.single().drmType)
        // the stand-in answers 403 to a request without the token
        val calls = server.calls().filter { it.contains("/live/2004/") }
        // Requiring every /live/2004/ request to end in 200, plus at least one matching segment
        // fetch, shows that both the playlist and the segments carried the token.
        assertTrue(calls.toString(), calls.any { it.matches(Regex("GET /live/2004/seg-\\d+\\.ts -> 200")) } && calls.all { it.endsWith("200") })
    }

    @Test
    fun aDrmTokenSourcesLoaderGivesItsStreamsTheirWidevineLicence() {
        // The lambda resolves the protection per source: it GETs /drm/token/<id> from the server,
        // parses the JSON body and builds a Widevine ContentProtection from its licenseUrl and
        // token fields.
        val source = DrmTokenSource(LiveSource2("2005")) { s ->
            Http.get(server.url() + "/drm/token/" + s.id).executeAsSingle().map { JSONObject(it.body!!) }
                .map { ContentProtection(DrmType.WIDEVINE, it.getString("licenseUrl"), it.getString("token")) }
        }
        loadUntil(source, Player.State.PAUSED)
        // distinct().single() requires every stream to end up with one identical protection.
        val cp = player.media!!.streams.flatMap { it.streams }.map { it.protections!!.single() }.distinct().single()
        assertEquals(listOf(DrmType.WIDEVINE, server.url() + "/drm/license/2005", "wv-2005"), listOf(cp.drmType, cp.licenseUrl, cp.token))
        assertTrue(server.calls().contains("GET /drm/token/2005 -> 200"))
    }

    @Test
    fun aGivenTokenFillsOnlyAStreamsEmptyWidevineProtection() {
        // With a fixed token and license URL, the stream's empty Widevine protection is filled in,
        // and the token is also put into its extras under "aegis-token".
        loadUntil(DrmTokenSource(LiveSource2("2005"), "token", "http://127.0.0.1/license"), Player.State.PAUSED)
        val cp = player.media!!.streams.first().streams.first().protections!!.single()
        assertEquals(listOf("token", "http://127.0.0.1/license", mapOf("aegis-token" to "token")), listOf(cp.token, cp.licenseUrl, cp.extras))
        // a stream without one is left as it is
        loadUntil(DrmTokenSource(LiveSource2("2001"), "token", "http://127.0.0.1/license"), Player.State.PAUSED)
        // Live 2001's streams have no protection, so the same token must not add one to any of
        // them.
        assertTrue(player.media!!.streams.flatMap { it.streams }.all { it.protections.isNullOrEmpty() })
    }

    @Test
    fun aLivesTimedMetadataReachesThePlayer() {
        val told = mutableListOf<List<Metadata>>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onMetadataChanged(metadata: List<Metadata>) {
                told += metadata
            }
        })
        // play() is called before the load so playback starts once the media is ready, which lets
        // loadUntil wait for PLAYING instead of PAUSED.
        player.play()
        loadUntil(LiveSource2("2006"), Player.State.PLAYING)
        // Timed metadata only arrives once segments are being played, so it gets its own wait
        // after PLAYING.
        runMainLooperUntil(15_000, 100) { player.metadata.isNotEmpty() }
        // the segment's private frame of the timestamp owner: its time
        val timestamp = player.metadata.single() as TimestampMetadata
        // The first eight bytes of the frame, read as a big-endian long, must be a multiple of
        // 2000.
        assertEquals(0L, java.nio.ByteBuffer.wrap(timestamp.data).long % 2000)
        // The listener's latest delivery must equal the list the player now exposes.
        assertEquals(player.metadata, told.last())
    }

    @Test
    fun anEndedLiveHasNoStreamToPlay() {
        loadUntil(LiveSource2("2002"), Player.State.ERROR)
        // An ended live (2002) fails as Load.UNSPECIFIED with a cause message of "the media has no
        // stream"; an unknown live id (404) fails as BAD_HTTP_STATUS.
        assertEquals(PlayerErrorCode.Playback.Load.UNSPECIFIED, errors.single().code)
        assertEquals("the media has no stream", errors.single().cause!!.message)
        loadUntil(LiveSource2("404"), Player.State.ERROR)
        assertEquals(PlayerErrorCode.Io.BAD_HTTP_STATUS, errors.last().code)
    }

    @Test
    fun anAudioByIdIsLoadedThroughTheAudioPlatformAndReady() {
        // With PdAudioPlayParams the audio resolves to a single stream whose audio track id is the
        // audio id, 3001.
        loadUntil(AudioSource("3001", "partner", PdAudioPlayParams()), Player.State.PAUSED)
        assertEquals(2000L, player.duration)
        assertEquals("3001", player.media!!.streams.single().streams.single().track.let { it as AudioTrack }.id)
        // without cloud params: the audio manifest route
        loadUntil(AudioSource("3001", "partner"), Player.State.PAUSED)
        // Without play params the load takes the token, app play and WAV route, and all three
        // requests must have returned 200.
        assertTrue(server.calls().containsAll(listOf(
            "GET /audiocplayogwapp/play/audio/3001/audio/token -> 200",
            "GET /audiopplayapiapp/play/app/audio/3001 -> 200", "GET /media/audio-3001.wav -> 200"
        )))
    }

    @Test
    fun aFailedTokenRequestIsRetriedAndAnUnknownAudioIsNot() {
        // The server is set so that the first HLS token request for 3002 fails; the log must hold
        // exactly one 503 followed by one 200, which shows one retry.
        server.set("audio.3002", "Retry|1").set("audio.3002.fail", "1")
        loadUntil(AudioSource("3002", "partner", HlsAudioPlayParams()), Player.State.PAUSED)
        val tokenCalls = server.calls().filter { it.startsWith("GET /audiocplayogwapp/play/audio/3002/") }
        assertEquals(listOf("GET /audiocplayogwapp/play/audio/3002/hls/token -> 503", "GET /audiocplayogwapp/play/audio/3002/hls/token -> 200"), tokenCalls)
        loadUntil(AudioSource("404", "partner", PdAudioPlayParams()), Player.State.ERROR)
        assertEquals(PlayerErrorCode.Io.BAD_HTTP_STATUS, errors.last().code)
        // An unknown audio gets exactly one token request, so a BAD_HTTP_STATUS answer is not
        // retried.
        assertEquals(1, server.calls().count { it.startsWith("GET /audiocplayogwapp/play/audio/404/") })
    }

    @Test
    fun anotherSourcePlaysWithTheAudioPlatformsReports() {
        // A plain MediaSource2 pointing at a two-second WAV clip on the server.
        val clip = com.naver.prismplayer.MediaSource2("clip", server.url() + "/media/clip.wav?seconds=2")
        // Wrapping it in AudioAnalyticsSource must add exactly these five report entries to the
        // media's API extras.
        loadUntil(AudioAnalyticsSource(clip, "partner", playHistory = AudioPlayHistoryParams("3001", startBySyncPosition = true)), Player.State.PAUSED)
        assertEquals(
            setOf("AudioMediaApi@PlayCount", "AudioMediaApi@PlayTime", "AudioMediaApi@Event", "AudioMediaApi@PlayHistoryRecord", "AudioMediaApi@PlayHistoryPosition"),
            player.media!!.api!!.extras.keys
        )
        // the kept position asked first (none kept here: from 0)
        assertTrue(server.calls().containsAll(listOf("GET /audiopPlayHistory/users/me/contents -> 404", "GET /media/clip.wav -> 200")))
        // a VOD is not loaded through it
        loadUntil(AudioAnalyticsSource(VodSource("1001", "play-key"), "partner"), Player.State.ERROR)
        // errors.single() holds because the earlier load in this test succeeded; wrapping a VOD
        // fails as Load.UNSUPPORTED.
        assertEquals(PlayerErrorCode.Playback.Load.UNSUPPORTED, errors.single().code)
    }

    @Test
    fun aSourceOfAnotherTypeGoesToTheLoaderItsTypeNames() {
        val file = com.naver.prismplayer.MediaSource2("clip", server.url() + "/media/clip.wav?seconds=2")
        // a part of a media (ClippingLoader): 0.5 s to 1.5 s of 2 s
        loadUntil(AdSource(file, 500, 1500), Player.State.PAUSED)
        // Worked numbers: a 500 to 1500 ms clip of the 2000 ms file leaves a 1000 ms duration.
        assertEquals(1000L, player.duration)
        // several sources zipped into one media (ZipLoader)
        loadUntil(MultiMediaSource(listOf(file, file)), Player.State.PAUSED)
        assertEquals(2, player.media!!.mediaList!!.size)
        // a protected file (SecureVodResolver) keeps its title
        val secure = com.naver.prismplayer.SecureVodSource("secure", file.uri, "Secure clip")
        // DefaultLoader is called directly and blockingGet waits for its media; the
        // SecureVodSource's title must come through as the metadata title.
        assertEquals("Secure clip", com.naver.prismplayer.DefaultLoader().load(secure, com.naver.prismplayer.MediaLoader2.LoadParam2()).blockingGet().metadata!!.title)
        // no clip that ends before it starts, nor of a live (a cached live: MediaSourceResolver)
        loadUntil(AdSource(file, 1500, 500), Player.State.ERROR)
        // Start 1500 after end 500 fails as startExceedsEnd, the first error in this test since
        // the earlier loads all succeeded.
        assertEquals(PlayerErrorCode.Source.Clipping.startExceedsEnd, errors.single().code)
        loadUntil(AdSource(CacheSource("live", server.url() + "/live/2001/index.m3u8", false, true), 500), Player.State.ERROR)
        // Clipping a CacheSource built from a live playlist fails as notSeekable.
        assertEquals(PlayerErrorCode.Source.Clipping.notSeekable, errors.last().code)
    }

    @Test
    fun aHostsLiveOfAMasterPlaylistGetsItsStreamsFromIt() {
        val master = android.net.Uri.parse(server.url() + "/live/2471/master.m3u8")
        val source = com.naver.prismplayer.LocalSource(listOf(com.naver.prismplayer.MediaTrack(listOf(com.naver.prismplayer.MediaStream(master)), "0")))
        // isLive is set on the source after it is built and before the load.
        source.isLive = true
        loadUntil(source, Player.State.PAUSED)
        val streams = player.media!!.streams.single().streams
        // The one master-playlist stream becomes two streams, 720 then 360, and each keeps the
        // master playlist as its URI.
        assertEquals(listOf(720, 360), streams.map { it.videoTrack!!.height })
        assertEquals(listOf(master, master), streams.map { it.uri })
        assertTrue(server.calls().contains("GET /live/2471/master.m3u8 -> 200"))
    }

    @Test
    fun aManifestLoadsOnceForTheFirstStreamThatNeedsOneAndAFailureKeepsTheMedia() {
        // Builds a media with one track holding one stream for each server path given.
        fun media(vararg uris: String) = com.naver.prismplayer.MediaItem(streams = listOf(com.naver.prismplayer.MediaTrack(uris.map {
            com.naver.prismplayer.MediaStream(android.net.Uri.parse(server.url() + it)) }, "0")))
        // Subscribes to loadManifest and runs the looper in 10 ms steps until a media arrives;
        // loaded!! fails if none came.
        fun load(media: com.naver.prismplayer.MediaItem): com.naver.prismplayer.MediaItem {
            var loaded: com.naver.prismplayer.MediaItem? = null
            media.loadManifest().subscribe { m -> loaded = m }
            runMainLooperUntil(15_000, 10) { loaded != null }
            return loaded!!
        }
        // a DASH manifest's audio representation; HLS goes first, once: the loaded media loads nothing more
        server.set("vod.1471", "Dash|2").set("vod.1471.format", "dash")
        // The DASH manifest for VOD 1471 yields a single stream with bitrate 128.
        assertEquals(listOf(128), load(media("/vod/dash/1471.mpd")).streams.single().streams.map { it.bitrate })
        val hls = load(media("/vod/dash/1471.mpd", "/live/2472/master.m3u8"))
        // Worked case: two input streams become three; the MPD stream is kept as it is and the
        // master playlist expands into two streams that share its path.
        assertEquals(listOf("/vod/dash/1471.mpd", "/live/2472/master.m3u8", "/live/2472/master.m3u8"), hls.streams.single().streams.map { it.uri.path })
        val calls = server.calls().size
        // Loading the already loaded media must hand back the same instance, and the call count
        // must not grow.
        assertTrue(load(hls) === hls)
        assertEquals(calls, server.calls().size)
        // a manifest that does not parse (an unknown VOD's) or a stream of a known track keeps the media as it is
        val missing = media("/vod/dash/1479.mpd")
        // The MPD for unknown VOD 1479 is requested, but its failure returns the original media
        // instance unchanged.
        assertTrue(load(missing) === missing)
        assertTrue(server.calls().any { it.startsWith("GET /vod/dash/1479.mpd") })
        val known = com.naver.prismplayer.MediaItem(streams = listOf(com.naver.prismplayer.MediaTrack(listOf(com.naver.prismplayer.MediaStream(
            android.net.Uri.parse(server.url() + "/live/2473/master.m3u8"), com.naver.prismplayer.player.quality.VideoTrack2("0"))), "0")))
        // A stream that already has a VideoTrack2 leaves the media unchanged, and its playlist is
        // never requested.
        assertTrue(load(known) === known)
        assertTrue(server.calls().none { it.contains("/live/2473/") })
    }

    companion object {
        /** One stand-in a test run: the player reads its API addresses once. */
        val server: MediaApiServer by lazy {
            // The server's addresses are written to a temporary properties file, and the
            // prismplayer.keys system property points at it so the player can read them.
            MediaApiServer(null).quiet().start().also {
                val keys = Files.createTempFile("prismplayer-keys", ".properties")
                it.writeKeys(keys)
                System.setProperty("prismplayer.keys", keys.toString())
            }
        }

        init {
            // Touching server here starts it as soon as the companion initialises, before any
            // player in this class reads the keys; other test classes reach the same instance
            // through MediaApiJobTest.server.
            server
        }
    }
}
