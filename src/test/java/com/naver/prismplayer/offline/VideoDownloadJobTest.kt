/*
 * Downloads VOD 1432 end to end through AudioDownloadTarget and then plays it. A DownloadListener
 * records the added and completed events by request id, and the download service is built by hand
 * from the intent the request started. After completion the test checks the metadata, the events
 * heard and how many times the media file was fetched; playing the download must not fetch it
 * again. tearDown destroys the service and removes the listener from AudioDownloadTarget's shared
 * list, so neither reaches the next test.
 */
package com.naver.prismplayer.offline

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.exoplayer2.offline.Download
import com.naver.prismplayer.OfflineMediaSource
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.VodSourceLoader
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A VOD's offline download (its media loaded, its stream sent to the download service, whose manager keeps it in a
 * file of its own and tells the listeners) plays later from that file, with no request to the server.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }
    /**
     * Events in the order they were heard; a change event is recorded only when the state is
     * completed.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : DownloadListener {
        override fun onDownloadAdded(download: Download) {
            heard += "added ${download.request.id}"
        }

        override fun onDownloadChanged(download: Download, error: Exception?) {
            // Other state changes are left out, so the list does not depend on how many changes
            // the download goes through.
            if (download.state == Download.STATE_COMPLETED) heard += "completed ${download.request.id}"
        }
    }

    /**
     * The service built for the download, destroyed in tearDown; it stays null if the test fails
     * before building it.
     */
    private var service: org.robolectric.android.controller.ServiceController<AudioDownloadService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        AudioDownloadTarget.listeners -= listener
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aDownloadedVideoPlaysFromItsFile() {
        val server = MediaApiJobTest.server.set("vod.1432", "Video to keep|1")
        PrismPlayerView(activity)
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
        AudioDownloadTarget.listeners += listener
        var id: String? = null
        // The cover is not downloaded, and the VodSourceLoader loads the VOD's media before its
        // stream is sent to the download service.
        AudioDownloadTarget.downloadVideoSource(VodSource("1432", "key"), VideoDownloadParams(downloadCover = false), VodSourceLoader())
            .subscribe { it -> id = it }
        runMainLooperUntil(10_000) { id != null }
        // The queued intent is taken from the shadow application and its service is created and
        // started here, because Robolectric does not run it.
        service = Robolectric.buildService(AudioDownloadService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
        runMainLooperUntil(10_000, 50) { "completed 1432" in heard }
        val download = AudioDownloadTarget.download("1432")!!
        val meta = DownloadMeta.fromByteArray(download.request.data)
        // The metadata must record a progressive download at quality 360.
        assertEquals(listOf(DownloadProtocol.PROGRESSIVE, 360), listOf(meta.protocol, meta.quality))
        assertTrue(meta.file!!.length() > 44)
        // distinct() makes repeated events harmless, but added must still come before completed.
        assertEquals(listOf("added 1432", "completed 1432"), heard.distinct())

        // Counts only the GETs of the VOD's media file, the request both the download and any
        // playback from the server would make.
        fun fetches() = server.calls().count { it.startsWith("GET /media/vod-1432.wav") }
        // Exactly one fetch so far: the download's own.
        assertEquals(1, fetches())
        val player = focus.player!!
        player.load(OfflineMediaSource(download.request.toMediaItem(), meta))
        player.play()
        runMainLooperUntil(10_000, 50) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        assertEquals(Player.State.FINISHED, player.state)
        // Playback's URI path must be the path of the download's own file.
        assertEquals(meta.file!!.toURI().path, player.media!!.streams[0].streams[0].uri.path)
        // Still one fetch, so playback read the file and not the server.
        assertEquals(1, fetches())
    }
}
