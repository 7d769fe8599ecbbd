package com.garnotra.ec.live

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import com.navercorp.android.selective.livecommerceviewer.ui.PagerFragment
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
import org.robolectric.android.controller.ActivityController
import provider.SettingsProvider
import standin.shop.ShopServer

/** A live's viewer in the OS's PiP (entered as a playing live is left); the PiP's way back returns to the viewer, its close ends it. */
@RunWith(RobolectricTestRunner::class)
class ViewerPipJobTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    /** the live playing (or buffering, as its stream comes in) */
    private fun loadedLive(): ActivityController<ShoppingSolreRaOsPipRootActivity> {
        val handler = ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host))
        handler.viewer.handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/lives/1"))
        val controller = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        runMainLooperUntil(10_000, 100) { controller.get().findViewById<PrismPlayerView>(R.id.live_player)?.player?.state.let { it == Player.State.PLAYING || it == Player.State.BUFFERING } }
        return controller
    }

    private fun pipModeChanged(viewer: Activity, inPip: Boolean) =
        viewer.onPictureInPictureModeChanged(inPip, Configuration(viewer.resources.configuration))

    @Test
    fun leavingAPlayingLiveEntersPipWhoseBackReturnsToTheViewerAndWhoseCloseEndsIt() {
        val controller = loadedLive()
        val viewer = controller.get()
        // the page's state holder: its PiP flags follow the OS's PiP
        val page = viewer.supportFragmentManager.fragments.filterIsInstance<PagerFragment>().single().selectedFragment!!.viewModel!!
        controller.userLeaving()
        assertTrue(viewer.isInPictureInPictureMode)
        assertEquals(true, page.isOsPipSuccess.value)
        pipModeChanged(viewer, true)   // as the OS tells the activity
        assertTrue(PipManager.isPipStarted())
        assertEquals(listOf(true, true), listOf(page.isPip.value, page.isOsPip.value))
        assertEquals(1L, PipBackInfoHolder.getPipBackInfo()!!.viewerId)

        // the PiP's way back: the viewer in full again, still on its live
        pipModeChanged(viewer, false)
        assertFalse(PipManager.isPipStarted())
        assertEquals(listOf(false, false), listOf(page.isPip.value, page.isOsPip.value))
        assertFalse(viewer.isFinishing)

        // the PiP's close: out of PiP while the viewer is stopped
        pipModeChanged(viewer, true)
        controller.pause().stop()
        pipModeChanged(viewer, false)
        assertTrue(viewer.isFinishing)
    }
}
