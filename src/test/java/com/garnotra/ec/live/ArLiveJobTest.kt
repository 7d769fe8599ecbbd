/*
 * One Robolectric test that follows a live from the app's link to its AR screen. A
 * ShoppingLiveHandler's viewer handles a start link to live 1 on the local viewer server, and the
 * intent it records builds the viewer's root activity. The test opens the products sheet, taps the
 * AR icon of the second product, checks the AR screen's name, nickname and colours, switches
 * colour, then takes a snapshot. runMainLooperUntil polls each step under a time limit in
 * milliseconds, and laidOut forces layout so RecyclerViews bind rows without a real window.
 */
package com.garnotra.ec.live

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.runMainLooperUntil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.SettingsProvider
import standin.ar.ArEngineView
import standin.shop.ShopServer

/**
 * The AR live: from the app's link to a live, its Products button lists the live's products in the modal sheet;
 * the AR icon of the product with AR colours opens the AR live on it (its colours, the viewer's nickname), a colour
 * tap draws the product in it, and a snapshot becomes the viewer's profile thumbnail.
 */
@RunWith(RobolectricTestRunner::class)
class ArLiveJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh host activity and
     * server, stopped in tearDown.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    /**
     * measure(0, 0) passes unspecified specs, and the 1000 by 1000 layout makes the list bind its
     * rows; the same list is returned.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 1000) }

    @Test
    fun aProductsArIconOpensTheArLiveWithItsColoursNicknameAndSnapshot() {
        ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host)).viewer
            .handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/lives/1"))
        // The intent the link recorded on the host is used to build the viewer, as the system
        // would start it.
        val viewer = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runMainLooperUntil(10_000) { viewer.findViewById<TextView>(R.id.live_title)?.text == "Spring sale live" }
        viewer.requireViewById<View>(R.id.live_products).performClick()
        // The sheet lives in the child fragment manager of the first fragment's first child, so it
        // is reached through these two levels.
        val selected = (viewer as FragmentActivity).supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
        // The sheet's view is looked up again on each call instead of being kept, so later steps
        // read its current views.
        val sheet = { (selected.childFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as ModalWebViewFragment).view!! }
        // The sheet is ready when its list shows the live's two products.
        runMainLooperUntil(5_000) { sheet().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        val products = laidOut(sheet().requireViewById(R.id.recyclerView))
        // Maps a row index to that row's AR icon; !! fails if the row was not bound by the layout.
        val arIcon = { row: Int -> products.findViewHolderForAdapterPosition(row)!!.itemView.requireViewById<ImageView>(R.id.iv_ar) }
        assertEquals(View.GONE, arIcon(0).visibility)   // Linen shirt has no AR
        assertEquals(View.VISIBLE, arIcon(1).visibility)   // Straw hat has: Sand, Navy
        arIcon(1).performClick()

        runMainLooperUntil(5_000) { sheet().findViewById<TextView>(R.id.ar_live_product_name)?.text == "Straw hat" }
        val engine = sheet().requireViewById<ArEngineView>(R.id.ar_live_engine)
        // The engine view's tag holds the colour being drawn, and it starts on the product's first
        // colour.
        assertEquals("#C2B280", engine.tag)
        assertEquals("Mina", sheet().requireViewById<TextView>(R.id.ar_live_nickname).text.toString())
        val colours = laidOut(sheet().requireViewById(R.id.ar_live_colors))
        assertEquals(2, colours.adapter!!.itemCount)
        // Tapping the second colour row is expected to redraw the product in that colour, seen as
        // a change of the engine's tag.
        colours.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        runMainLooperUntil(5_000) { engine.tag == "#000080" }
        // The AR screen's own product list holds the one product that has AR colours.
        assertEquals(1, laidOut(sheet().requireViewById(R.id.ar_live_products)).adapter!!.itemCount)

        sheet().requireViewById<View>(R.id.ar_live_snapshot).performClick()
        // The snapshot is done once the profile image view holds a drawable.
        runMainLooperUntil(5_000, 100) { sheet().requireViewById<ImageView>(R.id.ar_live_profile).drawable != null }
    }
}
