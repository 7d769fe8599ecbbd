package com.naver.prismplayer

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.player.DefaultPrismPlayer
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The config's setup of a media (DefaultMediaComponentFactory): what it adds by the media's kind; its release takes that off. */
@RunWith(RobolectricTestRunner::class)
class PlayerSetupTest {
    private class Recording(player: Player) : Player by player {
        val listeners = mutableListOf<AnalyticsListener2>()
        val interceptors = mutableListOf<ErrorInterceptor>()
        override fun addAnalyticsListener(listener: AnalyticsListener2) { listeners += listener }
        override fun removeAnalyticsListener(listener: AnalyticsListener2) { listeners -= listener }
        override fun addErrorInterceptor(interceptor: ErrorInterceptor) { interceptors += interceptor }
        override fun removeErrorInterceptor(interceptor: ErrorInterceptor) { interceptors -= interceptor }
    }

    private fun media(uri: String, live: Boolean) =
        MediaItem(streams = listOf(MediaTrack(listOf(MediaStream(Uri.parse(uri))), "s")), isLive = live)

    @Test
    fun aMediasAnalyticsAndRecoveriesFollowItsKindAndItsReleaseTakesThemOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PrismPlayerView(activity)
        val player = Recording(DefaultPrismPlayer(activity))
        val setup = DefaultMediaComponentFactory()
        setup.setup(player, media("http://127.0.0.1/live.m3u8", live = true))
        // QoE, play count, play time, tracking, audio and the forwarding one; a live's three recoveries
        assertEquals(6 to 3, player.listeners.size to player.interceptors.size)
        setup.release(player)
        assertEquals(0 to 0, player.listeners.size to player.interceptors.size)
        // a download's VOD (its files): no play count, play time or audio reports, no recoveries
        setup.setup(player, media("file:///data/vod.mp4", live = false))
        assertEquals(3 to 0, player.listeners.size to player.interceptors.size)
    }
}
