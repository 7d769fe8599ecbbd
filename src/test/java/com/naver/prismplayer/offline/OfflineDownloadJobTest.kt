/*
 * Downloads an audio end to end and then plays it. downloadAudioSource emits an id, the service
 * for the download is built by hand from the intent it started, and the test waits until the
 * download completes before loading it as an OfflineMediaSource. The server's call count is taken
 * before playback and compared after it, so playback must make no request.
 */
package com.naver.prismplayer.offline

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.exoplayer2.offline.Download
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.OfflineMediaSource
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
 * An audio's offline download (its download token from the audio platform's stand-in, the request sent to the
 * download service, its manager fetching the file) saves it; a later load of the download plays it from storage,
 * with no request to the server.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineDownloadJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Lazy, so the focus is acquired only after the test has built its player view.
     */
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }

    private var service: org.robolectric.android.controller.ServiceController<AudioDownloadService>? = null

    @After
    fun tearDown() {
        service?.destroy() // the download service's manager helper is the process's: the next test's service attaches to it
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aDownloadedAudioPlaysFromStorage() {
        val server = MediaApiJobTest.server
        PrismPlayerView(activity)
        // The active network's capabilities are marked validated so the download service sees a
        // validated network.
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
        var id: String? = null
        // No cover image is asked for, so the audio is the only thing to fetch.
        AudioDownloadTarget.downloadAudioSource(AudioSource("3001", "key"), PdAudioDownloadParams(downloadCoverImage = false)).subscribe { it -> id = it }
        runMainLooperUntil(10_000) { id != null }
        // Robolectric records started services instead of running them, so the queued intent is
        // taken here and its service is created and started by hand.
        service = Robolectric.buildService(AudioDownloadService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
        // Checks every 50 ms until the download's state is completed.
        runMainLooperUntil(10_000, 50) { AudioDownloadTarget.download("3001")?.state == Download.STATE_COMPLETED }
        val download = AudioDownloadTarget.download("3001")!!
        // The request's data holds the serialized DownloadMeta, which includes the saved file.
        val meta = DownloadMeta.fromByteArray(download.request.data)
        // The saved file must be longer than 44 bytes.
        assertTrue(meta.file!!.length() > 44)

        val calls = server.calls().size
        val player = focus.player!!
        player.load(OfflineMediaSource(download.request.toMediaItem(), meta))
        player.play()
        runMainLooperUntil(10_000, 50) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        assertEquals(Player.State.FINISHED, player.state)
        // The first stream's URI has the file scheme, so playback reads the saved copy.
        assertEquals("file", player.media!!.streams[0].streams[0].uri.scheme)
        // No server call was added while the download played.
        assertEquals(calls, server.calls().size)
    }
}
