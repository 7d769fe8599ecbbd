package com.naver.prismplayer.ui.component.advertise

import android.app.Activity
import com.garnotra.ec.dev.DeviceAudioTrack
import com.garnotra.ec.dev.atDevicePace
import android.view.View
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.glad.createLoader
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.videoadvertise.AdData
import com.naver.prismplayer.videoadvertise.DEFAULT_AD_SETTINGS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import standin.player.ReportCollector

/**
 * The text ad's banner ([OuterBannerAdView]) in a player view: the ad module tells the media's text ad with its ad
 * (AD_META_LOADED); once the content reaches the ad's alarm time the banner shows its text and logs its view, a tap on
 * its link logs the click and hands the link to the UI's listeners, a tap on close closes it (logged); its display time
 * running out closes it too, and an ad's style closes an open banner, which does not come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class TextBannerAdViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = PrismPlayerView(activity).also { activity.setContentView(it) }
    private val banner = OuterBannerAdView(activity).also { view.addView(it) }
    private val collector = ReportCollector().start()
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
        collector.stop()
    }

    @Test
    fun theTextAdShowsAtItsAlarmTimeAndClosesAfterItsDisplayTime() {
        MediaApiJobTest.server.set("reports", collector.url())
        val player = focus.player!!
        player.videoAdCollection = createLoader(DEFAULT_AD_SETTINGS)
        view.addView(AdLayout(activity))
        view.player = player
        val links = mutableListOf<Any?>()
        view.uiContext.eventListeners.add(object : PlayerEventListener {
            override fun onUiEvent(event: UiEvent) {
                links += event.extra
            }
        })
        val shown = mutableListOf<Any>()
        view.uiContext.adContext.viewState.subscribe(false) {
            // as it opens (the content, played at once here, may finish soon after): its text, then a tap on its link and on close
            if (it == AdPanelState.OPENED) {
                shown += banner.visibility to banner.textView.text.toString()
                banner.linkButton.performClick()
                banner.closeButton.performClick()
                shown += view.uiContext.adContext.viewState.value to banner.visibility
            }
        }
        // at a device's pace: Robolectric's audio track could let the content pass its alarm time between two checks
        atDevicePace {
            player.load(VodSource("1452", "play-key"))
            player.play()
            runMainLooperUntil(30_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        }
        assertEquals(listOf(View.VISIBLE to "Free delivery today", AdPanelState.CLOSED to View.GONE), shown)
        assertTrue(links.single().toString().endsWith("/media/cover-1452.png"))
        // the ad's logs, beside the reports of the setup's analytics
        runMainLooperUntil(10_000, 100) { collector.received().count { "/adlog/" in it } >= 3 }
        assertEquals(setOf("GET /adlog/creativeView?videoId=1452", "GET /adlog/click?videoId=1452", "GET /adlog/close?videoId=1452"),
            collector.received().filter { "/adlog/" in it }.toSet())
    }

    /** Its display time (none given: 4 s) runs out: closed; reopened by a new ad, an ad's style closes it for good. */
    @Test
    fun theBannerClosesWhenItsTimeRunsOutOrAnAdPlays() {
        view.player = TestPlayer()
        val ad = view.uiContext.adContext
        ad.adMeta = AdData("TEXT", 1_000L, text = "Sale")
        ad.loaded.value = true
        assertEquals(AdPanelState.OPENED to View.VISIBLE, ad.viewState.value to banner.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_100))
        assertEquals(AdPanelState.CLOSED to View.GONE, ad.viewState.value to banner.visibility)

        ad.loaded.value = false
        ad.viewState.value = AdPanelState.NONE
        ad.loaded.value = true
        assertEquals(AdPanelState.OPENED, ad.viewState.value)
        view.uiContext.seekBarStyle.value = SeekBarStyle.AD
        view.uiContext.seekBarStyle.value = SeekBarStyle.CONTENT
        assertEquals(AdPanelState.CLOSED to View.GONE, ad.viewState.value to banner.visibility)
    }
}
