/*
 * Plays an audio item on a focus's player, binds it to MediaService session 7 and starts the
 * service under Robolectric. While the session lasts, the focus has lost its focus, the foreground
 * notification's actions match the player's state and the session callback seeks the player.
 * Sending Close ends the session and stops the service; the focus then gets its focus back, still
 * with the same player.
 */
package com.naver.prismplayer.service

import android.app.Activity
import android.app.Notification
import android.os.Looper
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.api.audioplatform.PdAudioPlayParams
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The playback service takes a media's player into its session: its foreground notification offers
 * play or pause as the player stands; the buttons drive the player, close ends the session and hands
 * the player back to the focus it came from.
 */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus: PlayerFocus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /**
     * The action titles, in order, as strings.
     */
    private fun Notification.buttons() = actions.map { it.title.toString() }

    @Test
    fun theServiceKeepsAPlayingMediaWithItsNotification() {
        MediaApiJobTest.server.set("audio.3401", "Night market|600")
        val player = focus.player!!
        player.load(AudioSource("3401", "partner", PdAudioPlayParams()))
        runMainLooperUntil(60_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        var bound: Pair<Int, Exception?>? = null
        MediaService.bindSession(activity.application, 7, null) { id, e -> bound = id to e }
        // bindSession is expected to have started the service; its intent is taken from the shadow
        // application to build the service under test.
        val started = shadowOf(activity.application).nextStartedService
        val service = Robolectric.buildService(MediaService::class.java, started).create().startCommand(0, 1).get()
        // Runs pending main-looper work, so the bind callback and the notification arrive before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7 to null, bound)
        assertTrue(MediaService.isSessionActive(7))
        assertFalse(focus.isFocus)
        var notification = shadowOf(service).lastForegroundNotification
        assertEquals(listOf("Play", "Close"), notification.buttons())

        // the system's media controls seek the paused audio by 10 s
        service.sessionCallback.onFastForward()
        // Fast forward from 0 lands at 10 000 ms and rewind brings it back to 0, so each step is
        // 10 s.
        assertEquals(10_000L, player.position)
        service.sessionCallback.onRewind()
        assertEquals(0L, player.position)

        // Action 0 is Play here. Sending it is expected to start playback, after which the
        // notification is rebuilt with Pause.
        notification.actions[0].actionIntent.send()
        runMainLooperUntil(30_000, 10) { player.state == Player.State.PLAYING || player.state == Player.State.BUFFERING }
        notification = shadowOf(service).lastForegroundNotification
        assertEquals(listOf("Pause", "Close"), notification.buttons())

        notification.actions[1].actionIntent.send()
        // Waits until the session no longer exists at all, not merely until it is inactive.
        runMainLooperUntil(30_000, 10) { !MediaService.hasSession(7) }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(focus.isFocus)
        assertSame(player, focus.player)
    }
}
