package com.naver.prismplayer.glad

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.plusAssign
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.DEFAULT_AD_SETTINGS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A VOD wrapped in a [GladMediaSource] on the app's player: its media gets a GLAD advertise with the source's extra and
 * no request address, which the GLAD module (the stand-in) asks its own ad server for; the ad plays before the
 * content and the player's analytics hear each ad event.
 */
@RunWith(RobolectricTestRunner::class)
class GladWrappingLoaderTest {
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

    @Test
    fun aGladSourcePlaysTheGladModulesAdFirst() {
        MediaApiJobTest.server
        val player = focus.player!!
        player.videoAdCollection = createLoader(DEFAULT_AD_SETTINGS)
        val heard = mutableListOf<AdEvent.AdEventType>()
        player += object : AnalyticsListener2 {
            override fun onAdEvent(eventSnippet: EventSnippet2, adEvent: AdEvent) {
                heard += adEvent.type
            }
        }
        player.load(GladMediaSource(VodSource("1451", "play-key"), "unit-1"))
        runMainLooperUntil(15_000, 50) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertEquals(Player.State.PAUSED, player.state)
        val advertise = player.media!!.advertise!!
        assertEquals(listOf("GLAD", null, "unit-1", "1451"), listOf(advertise.adSystem, advertise.url, advertise.extra, advertise.stream!!.customParams["vid"]))
        assertEquals(listOf(AdEvent.AdEventType.LOADED, AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.STARTED,
            AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED), heard)
    }
}
