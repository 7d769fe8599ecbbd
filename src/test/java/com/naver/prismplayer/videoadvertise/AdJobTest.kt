package com.naver.prismplayer.videoadvertise

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.glad.createLoader
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.advertise.AdLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A VOD whose play info has an advertise info, on a player given the GLAD module's loader (`createLoader`, the
 * stand-in): the ad is asked for and plays first, its label in the container of the player view's `AdLayout` while it
 * plays; then the content.
 */
@RunWith(RobolectricTestRunner::class)
class AdJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view by lazy { PrismPlayerView(activity) }
    private val focus: PlayerFocus by lazy {
        view
        PlayerFocus.acquire(100)
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun anAdPlaysBeforeTheContent() {
        MediaApiJobTest.server
        val player = focus.player!!
        player.videoAdCollection = createLoader(DEFAULT_AD_SETTINGS)
        val adLayout = AdLayout(activity).also { view.addView(it) }
        view.player = player
        val container = adLayout.getChildAt(1) as ViewGroup
        val events = mutableListOf<String>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) {
                events += state.name
            }

            override fun onAdEvent(event: AdEvent) {
                events += "ad " + event.type.name + if (event.type == AdEvent.AdEventType.STARTED) " ${player.isPlayingAd} " + (container.getChildAt(0) as TextView).text else ""
            }
        })
        player.load(VodSource("1002", "play-key"))
        runMainLooperUntil(15_000, 50) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertEquals(listOf("LOADING", "LOADED", "ad LOADED", "ad CONTENT_PAUSE_REQUESTED", "ad STARTED true AD Garnotra 1 s", "ad COMPLETED",
            "ad CONTENT_RESUME_REQUESTED", "PREPARING", "INITIAL_BUFFERING", "PAUSED"), events)
        assertEquals(0, container.childCount)
        assertEquals(false, player.isPlayingAd)
    }

    /** The bound AdLayout's non-linear ads' holder follows the context: hidden and shown, scaled with the video. */
    @Test
    fun theNonLinearAdsFollowTheContext() {
        val adLayout = AdLayout(activity).also { view.addView(it) }
        view.player = focus.player
        val holder = adLayout.getChildAt(0)
        view.uiContext.nonLinearAdVisible.value = false
        assertEquals(View.GONE, holder.visibility)
        view.uiContext.nonLinearAdVisible.value = true
        view.uiContext.scaleBias.value = 0.5f
        assertEquals(View.VISIBLE to 1.5f, holder.visibility to holder.scaleX)
    }

    /**
     * The player view's AdOverlayLayout and ad progress bar (AdLayoutMarginView) show while the ad plays (not before,
     * nor after); the overlay moves up with the controller, the bar is centred in the player's height.
     */
    @Test
    fun theAdOverlayAndProgressBarShowWhileTheAdPlays() {
        MediaApiJobTest.server
        val player = focus.player!!
        player.videoAdCollection = createLoader(DEFAULT_AD_SETTINGS)
        val overlay = com.naver.prismplayer.ui.component.advertise.AdOverlayLayout(activity).also { view.addView(it) }
        val bar = com.naver.prismplayer.ui.component.advertise.AdLayoutMarginView(activity)
        view.addView(bar, android.widget.FrameLayout.LayoutParams(100, 20))
        view.player = player
        val shown = mutableListOf(overlay.visibility to bar.visibility)
        player.addEventListener(object : PlayerEventListener2 {
            override fun onAdEvent(event: AdEvent) {
                if (event.type == AdEvent.AdEventType.STARTED || event.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) shown += overlay.visibility to bar.visibility
            }
        })
        player.load(VodSource("1002", "play-key"))
        runMainLooperUntil(15_000, 50) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertEquals(listOf(View.GONE to View.GONE, View.VISIBLE to View.VISIBLE, View.GONE to View.GONE), shown)
        view.uiContext.playerHeight().value = 200
        assertEquals(90, (bar.layoutParams as android.widget.FrameLayout.LayoutParams).bottomMargin)
        view.uiContext.isOverlayShowing.value = true
        runMainLooperUntil(1_000, 50) { overlay.translationY != 0f }
        assertEquals(-41f * activity.resources.displayMetrics.density, overlay.translationY, 1f)
    }

    /** The PiP's ad progress bar: hidden outside an ad; in one, shown, and once the ad has played to its end only while the controls are hidden. */
    @Test
    fun thePipAdProgressBarFollowsTheAdAndTheControls() {
        val bar = com.naver.prismplayer.ui.pip.component.PipAdProgressBar(activity).also { view.addView(it) }
        view.player = focus.player
        val context = view.uiContext
        context.playerState.value = Player.State.PLAYING
        assertEquals(View.GONE, bar.visibility)
        context.seekBarStyle.value = com.naver.prismplayer.ui.SeekBarStyle.AD
        context.isOverlayShowing.value = true
        context.adProgress.value = 0.5f
        assertEquals(View.VISIBLE, bar.visibility)
        context.adProgress.value = 1f
        assertEquals(View.GONE, bar.visibility)
        context.isOverlayShowing.value = false
        context.playerState.value = Player.State.PAUSED
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
