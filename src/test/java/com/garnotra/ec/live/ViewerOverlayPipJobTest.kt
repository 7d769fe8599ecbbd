/*
 * Checks the overlay PiP that a back from a playing live opens, and what happens when drawing over
 * other apps is not allowed. Each test opens the shop server's first live through the app's link
 * and waits for its player to play or buffer. It then finds the overlay window by reading the
 * window manager's own lists. The first test follows one PiP from back to the PiP's back button,
 * which restarts the viewer on the same live, and then to its close button. The second test turns
 * the overlay permission off and compares the viewer's default config with one that asks for the
 * permission.
 */
package com.garnotra.ec.live

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import com.navercorp.android.selective.livecommerceviewer.ui.PagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import provider.SettingsProvider
import standin.shop.ShopServer

/** Back from a playing live goes on in the overlay PiP; its back button returns to the viewer on the live, its close ends it. */
@RunWith(RobolectricTestRunner::class)
class ViewerOverlayPipJobTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    init {   // no product sheet left open by an earlier test's viewer (back would close it first)
        // The field is private, so it is opened by reflection and set to null on the manager
        // object itself.
        ModalWebViewManager::class.java.getDeclaredField("modalWebViewProvider").apply { isAccessible = true }.set(ModalWebViewManager, null)
    }

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    /**
     * A null configs leaves the configs manager as it stands. Configs that are given are set after
     * the link is handled and before the viewer is built, so the new viewer reads them.
     */
    private fun playingLive(configs: ShoppingSolreRaSdkConfigs? = null): ActivityController<ShoppingSolreRaOsPipRootActivity> {
        val handler = ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host))
        handler.viewer.handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/lives/1"))
        configs?.let { ShoppingSolreRaSdkConfigsManager.init(host.application, it) }
        val controller = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        runMainLooperUntil(20_000, 100) { controller.get().findViewById<PrismPlayerView>(R.id.live_player)?.player?.state.let { it == Player.State.PLAYING || it == Player.State.BUFFERING } }
        return controller
    }

    /** the window shown over other apps, from the window manager's list */
    @Suppress("UNCHECKED_CAST")
    private fun overlay(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val wm = global.getMethod("getInstance").invoke(null)
        // mParams and mViews are the window manager's parallel lists of layout params and root
        // views, so the same index picks a window's params and its view.
        val field = { name: String -> global.getDeclaredField(name).apply { isAccessible = true }.get(wm) as List<Any> }
        val params = field("mParams") as List<WindowManager.LayoutParams>
        // With params of types [TYPE_APPLICATION, TYPE_APPLICATION_OVERLAY], indexOfFirst gives 1
        // and the view at index 1 is returned. With no overlay it gives -1, which takeIf turns
        // into null.
        return params.indexOfFirst { it.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }.takeIf { it >= 0 }?.let { field("mViews")[it] as View }
    }

    @Test
    fun backFromAPlayingLiveStartsTheOverlayPipWhoseBackReturnsToTheLiveAndWhoseCloseEndsIt() {
        // With the permission granted, the back below goes to the overlay PiP rather than only
        // closing the viewer.
        ShadowSettings.setCanDrawOverlays(true)
        val viewer = playingLive()
        // The one pager fragment's selected page holds the view model whose PiP flags are checked
        // after the back.
        val page = viewer.get().supportFragmentManager.fragments.filterIsInstance<PagerFragment>().single().selectedFragment!!.viewModel!!
        viewer.get().onBackPressed()
        assertTrue(viewer.get().isFinishing)
        assertTrue(PipManager.isOverlayPipMode())
        assertEquals(listOf(true, true), listOf(page.isPip.value, page.isOverlayPip.value))   // the page's state holder
        assertEquals(1L, PipBackInfoHolder.getPipBackInfo()!!.viewerId)
        viewer.pause().stop().destroy()   // the viewer goes, the PiP keeps the live playing
        // The PiP's player is read from the first child of the overlay's size layout, after the
        // viewer is destroyed.
        val pipPlayer = overlay()!!.findViewById<View>(R.id.pipSizeLayout).let { (it as android.view.ViewGroup).getChildAt(0) as PrismPlayerView }.player
        assertTrue(pipPlayer?.state == Player.State.PLAYING || pipPlayer?.state == Player.State.BUFFERING)

        // The main looper is idled so the click's work runs. The overlay must then be gone and a
        // viewer started whose request info carries live 1, the live the back info held.
        overlay()!!.findViewById<View>(R.id.pipBackButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(overlay())
        assertFalse(PipManager.isPipStarted())
        val back = shadowOf(host.application).nextStartedActivity
        assertEquals(ShoppingSolreRaOsPipRootActivity::class.java.name, back.component!!.className)
        assertEquals(1L, back.getParcelableExtra<ShoppingSolreRaRequestInfo>("solreRaRequestInfo")!!.getLiveId())

        val again = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, back).setup()
        runMainLooperUntil(10_000, 100) { again.get().findViewById<PrismPlayerView>(R.id.live_player)?.player?.state.let { it == Player.State.PLAYING || it == Player.State.BUFFERING } }
        // The permission is still granted, so this back opens the overlay PiP again, and its close
        // button must clear the PiP mode and the back info.
        again.get().onBackPressed()
        again.pause().stop().destroy()
        overlay()!!.findViewById<View>(R.id.pipCloseButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(overlay())
        assertFalse(PipManager.isOverlayPipMode())
        assertNull(PipBackInfoHolder.getPipBackInfo())
    }

    @Test
    fun withoutTheOverlayPermissionBackAsksForItWhereTheAppSaysSoElseTheViewerCloses() {
        ShadowSettings.setCanDrawOverlays(false)
        // Without the permission and with no configs given, back only finishes the viewer and no
        // overlay appears.
        var viewer = playingLive()
        viewer.get().onBackPressed()
        assertTrue(viewer.get().isFinishing)
        assertNull(overlay())
        viewer.pause().stop().destroy()

        viewer = playingLive(object : ShoppingLiveSolutionConfigs() {
            override val serviceAppName = "app"
            override val usePipPermissionDialog = true
        })
        viewer.get().onBackPressed()
        assertFalse(viewer.get().isFinishing)
        val asked = shadowOf(viewer.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        // With the permission dialog on, back keeps the viewer open and starts the system's
        // overlay-permission screen for a result with request code 12000.
        assertEquals(12000, asked.requestCode)
        assertNull(overlay())
        viewer.pause().stop().destroy()
    }
}
