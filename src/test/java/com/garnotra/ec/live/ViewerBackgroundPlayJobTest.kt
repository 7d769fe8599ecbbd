/*
 * Drives a live's viewer with the PiP switched off through a user leave and checks the playback
 * service that takes the live over. The viewer opens from the app's link to the shop server's
 * first live, with its config set before the activity is built. Once the player holds media, the
 * leave must start the service, whose start command brings up a foreground notification and an
 * active media session. Destroying the viewer must then stop that service, and the service's own
 * onDestroy must drop the session.
 */
package com.garnotra.ec.live

import android.app.Activity
import android.net.Uri
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.service.MediaService
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.prismplayer.background.ShoppingSolreRaPlayBackService
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.SettingsProvider
import standin.shop.ShopServer

/** With the PiP off, a live left while it plays goes on in the viewer's playback service, which stops with the viewer. */
@RunWith(RobolectricTestRunner::class)
class ViewerBackgroundPlayJobTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    @Test
    fun leavingAPlayingLiveWithoutPipStartsThePlaybackServiceThatStopsWithTheViewer() {
        val handler = ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host))
        handler.viewer.handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/lives/1"))
        // Set after the link is handled but before the viewer activity is built, so the viewer set
        // up next reads the PiP as off.
        ShoppingSolreRaSdkConfigsManager.init(host.application, object : ShoppingLiveSolutionConfigs() {
            override val serviceAppName = "app"
            override val pipEnable = false
        })
        val controller = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val viewer = controller.get()
        // Waits only for the player to hold media, not for it to play, before the leave.
        runMainLooperUntil(10_000) { viewer.findViewById<PrismPlayerView>(R.id.live_player)?.player?.media != null }

        // userLeaving delivers the activity's user-leave callback; the service start it causes is
        // then read from the application's started-services queue.
        controller.userLeaving()
        val started = shadowOf(host.application).nextStartedService
        assertEquals(ShoppingSolreRaPlayBackService::class.java.name, started.component!!.className)
        // Robolectric does not run a started service by itself, so the service is built from the
        // same intent and driven through create and one start command (flags 0, start id 1).
        val service = Robolectric.buildService(ShoppingSolreRaPlayBackService::class.java, started).create().startCommand(0, 1).get()
        runMainLooperUntil(5_000) { MediaService.isSessionActive(1399) }
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        controller.pause().stop().destroy()
        // The stop is only recorded in the application's stopped-services queue, so onDestroy is
        // called by hand before the session is checked.
        assertEquals(ShoppingSolreRaPlayBackService::class.java.name, shadowOf(host.application).nextStoppedService.component!!.className)
        service.onDestroy()
        assertFalse(MediaService.hasSession(1399))
    }
}
