package com.naver.prismplayer.ui.component

import android.app.Activity
import android.net.Uri
import android.view.View
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A cover view in a player view follows the player: hidden while the VOD is ready or plays, shown
 * with the media's cover (its play info's) once it has finished.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCoverViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun theCoverShowsTheMediasCoverWhenFinished() {
        val server = MediaApiJobTest.server
        // a device makes the manifest's providers at start; Robolectric on first use: Picasso's now
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.garnotra.ec.com.squareup.picasso")
        val playerView = PrismPlayerView(activity)
        val cover = VideoCoverView(activity).also { playerView.addView(it) }
        activity.setContentView(playerView)
        val player = focus.player!!
        playerView.player = player
        player.load(VodSource("1001", "play-key"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertEquals(View.GONE, cover.visibility)
        assertEquals(Uri.parse(server.url() + "/media/cover-1001.png"), playerView.uiContext.coverUri.value)
        player.play()
        runMainLooperUntil(15_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        assertEquals(View.VISIBLE, cover.visibility)
        runMainLooperUntil(5_000, 100) { server.calls().contains("GET /media/cover-1001.png -> 200") }
    }
}
