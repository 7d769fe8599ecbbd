package com.garnotra.ec.live

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.SettingsProvider
import standin.shop.ShopServer

/** The app's link to a short clip opens the short clip's page: the clip plays (until the viewer closes), its products show, its counts show, a like counts, its broadcaster's follow and news switch; a flick goes to the next clip. */
@RunWith(RobolectricTestRunner::class)
class ShortClipViewerJobTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theAppsLinkOpensTheShortClipPlayingWithItsProductsAndAFlickGoesToTheNextClip() {
        server.set("shortclip.2", "ON|Summer clip|10000|30000")
        server.set("shortclip.1.viewers", "12")
        val handler = ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host))
        handler.viewer.handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/shortclips/1"))
        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, intent).setup()
        val viewer = controller.get()

        runMainLooperUntil(10_000) { text(viewer, R.id.short_clip_title) == "Spring sale clip" }
        val products = viewer.requireViewById<RecyclerView>(R.id.tool_tip_recycler_view)
        runMainLooperUntil(5_000) { products.adapter!!.itemCount == 2 }
        products.measure(0, 0); products.layout(0, 0, 1000, 1000)
        val row = products.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sun dress", row.requireViewById<TextView>(R.id.tv_product_name).text.toString())
        assertEquals("39,000", row.requireViewById<TextView>(R.id.tv_price).text.toString())

        val player = viewer.requireViewById<PrismPlayerView>(R.id.short_clip_player).player!!
        runMainLooperUntil(10_000) { server.calls().contains("GET /media/shortclip-1.wav") }
        // the loaded clip plays while its page is selected
        runMainLooperUntil(10_000, 100) { player.state == Player.State.PLAYING || player.state == Player.State.BUFFERING }

        // its counts, as the page's state holder has them
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_like) == "♥ 0" && text(viewer, R.id.short_clip_viewer_count) == "12 viewers" }
        viewer.requireViewById<TextView>(R.id.short_clip_like).performClick()
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_like) == "♥ 1" }

        // the broadcaster's follow and news, as the server answers them
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_news) == "Get news" && text(viewer, R.id.short_clip_follow) == "Follow" }
        viewer.requireViewById<TextView>(R.id.short_clip_follow).performClick()
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_follow) == "Following" }
        assertEquals("true", server.get("follow.100"))
        viewer.requireViewById<TextView>(R.id.short_clip_news).performClick()
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_news) == "News on" }
        assertEquals("true" to "true", server.get("news.100") to server.get("zzim.100"))
        viewer.requireViewById<TextView>(R.id.short_clip_news).performClick()
        runMainLooperUntil(5_000) { text(viewer, R.id.short_clip_news) == "Get news" }
        assertEquals("false" to "false", server.get("news.100") to server.get("zzim.100"))

        // a product's tap opens its page in the sheet over the clip; back closes it
        row.performClick()
        runMainLooperUntil(5_000) { ModalWebViewManager.isModalShowing() }
        viewer.onBackPressed()   // back closes the sheet, the clip stays
        runMainLooperUntil(5_000) { !ModalWebViewManager.isModalShowing() }
        assertTrue(!viewer.isFinishing)

        // the next clip is the pager's next page
        val pager = viewer.requireViewById<ViewPager2>(R.id.viewer_pager)
        runMainLooperUntil(5_000) { pager.adapter!!.itemCount == 2 }
        pager.currentItem = 1
        runMainLooperUntil(5_000) { server.calls().any { it.startsWith("GET /v1/shortclip/2") } }

        // the viewer closed, nothing of the clip plays
        controller.pause().stop().destroy()
        assertTrue(player.state.toString(), player.state !in setOf(Player.State.PLAYING, Player.State.BUFFERING))
    }
}
