package com.naver.prismplayer.utils

import android.app.Activity
import com.naver.prismplayer.ActivityLifecycleTracker
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The app's screens stopped (the app's Application registers the lifecycle tracker): a live loaded with the
 * background setup (BackgroundPause) is paused, then deep-paused (its stream let go); back in the app it loads
 * the stream again and plays on.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobTest {
    init { // the activities of the tests before, never destroyed, would keep the app in the foreground
        (ActivityLifecycleTracker::class.java.getDeclaredField("activityInfos").apply { isAccessible = true }.get(ActivityLifecycleTracker) as MutableList<*>).clear()
    }
    private val screen = Robolectric.buildActivity(Activity::class.java).setup()
    private val focus by lazy {
        PrismPlayerView(screen.get())
        PlayerFocus.acquire(100)
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aLivePlayingIsPausedThenDeepPausedInTheBackgroundAndPlaysOnBack() {
        MediaApiJobTest.server
        val player = focus.player!!
        val states = mutableListOf<Player.State>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) {
                states += state
            }
        })
        player.load(LiveSource2("2001")) { config ->
            config.onBackgroundStateChanged { p, inBackground, wasPlaying ->
                if (inBackground) p.playWhenReady.also { p.pause() } else { if (wasPlaying == true) p.play(); null }
            }
            config.deepPauseOnBackgroundLive(2_000)
        }
        player.play()
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PLAYING }
        states.clear()
        screen.pause().stop()
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED }
        assertEquals(listOf(Player.State.PAUSED), states)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        states.clear()
        screen.restart().resume()
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PLAYING }
        // the deep-paused stream is loaded again (a player only paused would play on at once)
        assertEquals(listOf(Player.State.BUFFERING, Player.State.PLAYING), states)
    }
}
