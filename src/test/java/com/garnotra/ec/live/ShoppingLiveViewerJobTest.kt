/*
 * Robolectric tests of the live viewer, from the app's link through the live's page and its
 * branches. openLive makes a ShoppingLiveHandler handle a start link to a live on the local viewer
 * server and builds the viewer's root activity from the recorded intent. Each test sets keyed
 * values on the server, opens a live, polls the UI with runMainLooperUntil, and checks views plus
 * the requests and headers the server recorded. modal and errorDialog reach the sheet and the
 * error dialog through nested fragment managers; texts flattens a view tree into text, and
 * clickRow and clickText press views by their text. One test checks ShoppingLivePromotionsResult
 * directly, without any UI.
 */
package com.garnotra.ec.live

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnotra.ec.dev.StockDevice
import com.garnotra.ec.main.Cafe24WebViewView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionStatus
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.CommonWebViewActivity
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common.CommonDialogFragment
import provider.SettingsProvider
import standin.shop.ShopServer

/**
 * The live viewer's start job: the app's shoppinglive:// link opens the viewer's root screen on the live, whose
 * page shows the live's info, products and chat from the viewer API (the shop-server stand-in) and loads its
 * stream on the player; then the branches it rests on.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerJobTest {
    /**
     * A new instance per test gives each test its own host activity and server, stopped in
     * tearDown.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server: ShopServer = StockDevice.startViewerShop(host)

    @After
    fun tearDown() {
        StockDevice.stopViewerShop(server)
    }

    /** the viewer started from the app's link to live [id], its root screen created from the intent it started */
    private fun openLive(id: Int, query: String = ""): Activity {
        val handler = ShoppingLiveHandler(host, SettingsProvider.getSettings(host), Cafe24WebViewView(host))
        // query is appended before encoding, so tracking parameters travel inside the url value of
        // the link.
        handler.viewer.handleLink("shoppinglive://start?url=" + Uri.encode("http://" + server.address() + "/lives/" + id + query))
        val intent = shadowOf(host).nextStartedActivity
        // The intent's target is checked before the activity is built, so a wrong target fails
        // here and not later.
        assertEquals(ShoppingSolreRaOsPipRootActivity::class.java.name, intent.component!!.className)
        // Building from the recorded intent passes the viewer the request the link produced.
        return Robolectric.buildActivity(ShoppingSolreRaOsPipRootActivity::class.java, intent).setup().get()
    }

    /** the modal sheet over the live's page, if one is there */
    private fun modal(viewer: Activity): ModalWebViewFragment? =
        (viewer as FragmentActivity).supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as? ModalWebViewFragment

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** the error dialog over the live's page */
    private fun errorDialog(viewer: Activity): CommonDialogFragment? =
        (viewer as FragmentActivity).supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
            ?.firstOrNull()?.childFragmentManager?.findFragmentByTag(CommonDialogFragment.TAG) as? CommonDialogFragment

    /**
     * Stays null until the dialog has a view, which the error tests poll for.
     */
    private fun errorDialogText(viewer: Activity): String? = errorDialog(viewer)?.view?.let { texts(it) }

    /**
     * Text views give their text plus a newline, groups join their children depth-first, other
     * views give nothing; a group holding "1" and "L" yields "1\nL\n", and hidden views are
     * included.
     */
    private fun texts(v: android.view.View): String =
        if (v is TextView) v.text.toString() + "\n" else if (v is android.view.ViewGroup) (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) } else ""

    @Test
    fun theAppsLinkOpensTheLiveWithItsPlayerInfoProductsAndChat() {
        server.set("live.1.events", "1:END,2:PROGRESS")   // the last one updated is in progress
        val viewer = openLive(1)
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Spring sale live" }
        // The promotion mark shows because the event updated last is in progress, matching the
        // events set above.
        runMainLooperUntil(5_000) { viewer.requireViewById<TextView>(R.id.live_promotion).visibility == android.view.View.VISIBLE }
        assertEquals("ONAIR", text(viewer, R.id.live_status))
        assertEquals("128 viewers", text(viewer, R.id.live_viewer_count_text))
        val products = viewer.requireViewById<RecyclerView>(R.id.live_product_list)
        assertEquals(2, products.adapter!!.itemCount)
        val chat = viewer.requireViewById<RecyclerView>(R.id.live_chat_list)
        runMainLooperUntil(10_000) { chat.adapter!!.itemCount == 2 }
        server.set("live.1.comments", server.get("live.1.comments") + "|sora:Love the hat")   // the chat is polled
        runMainLooperUntil(20_000, 500) { chat.adapter!!.itemCount == 3 }
        val player = viewer.requireViewById<PrismPlayerView>(R.id.live_player).player!!
        runMainLooperUntil(10_000) { server.calls().contains("GET /media/live-1.wav") }   // the player fetches the stream
        // The player's state goes into the failure message; the stream counts as loaded when media
        // is set and the state is not ERROR.
        assertTrue(player.state.toString(), player.state != Player.State.ERROR && player.media != null)

        // a like is sent and the live's likes shown
        viewer.requireViewById<TextView>(R.id.live_like).performClick()
        // After one like the page shows the live's like count as returned by the server, 43 here.
        runMainLooperUntil(5_000) { text(viewer, R.id.live_like) == "♥ 43" }

        // the share sheet gets the live's address
        viewer.requireViewById<TextView>(R.id.live_share).performClick()
        // Sharing opens a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        val shared = shadowOf(viewer).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("http://" + server.address() + "/lives/1", shared.getStringExtra(android.content.Intent.EXTRA_TEXT))

        // a product tap opens its page in the sheet over the live, under its header with the close, back and forward
        // icons; the back icon goes back in the sheet's page, the close icon closes the sheet and the live stays
        products.measure(0, 0); products.layout(0, 0, 1000, 200)
        // Rows exist only after the manual layout above, which gives the list a 1000 by 200 box.
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runMainLooperUntil(5_000) { ModalWebViewManager.isModalShowing() }
        val modal = modal(viewer)!!
        // Each icon is fetched from the sheet's dialog and asserted visible in the same step.
        val icon = { id: Int -> modal.requireDialog().requireViewById<android.view.View>(id).also { assertTrue(it.isShown) } }
        listOf(R.id.ivCloseIcon, R.id.ivGoBackward, R.id.ivGoForward).forEach { icon(it) }
        val page = modal.webView!!
        val first = page.url
        shadowOf(page).pushEntryToHistory(first)   // a device's web view keeps the pages it loaded in its back list
        page.loadUrl("http://" + server.address() + "/products/1-1")
        // With two entries pushed, the back list holds the first page and then the product page,
        // so going back has somewhere to go.
        shadowOf(page).pushEntryToHistory(page.url)
        icon(R.id.ivGoBackward).performClick()
        assertEquals(first, page.url)
        icon(R.id.ivCloseIcon).performClick()
        runMainLooperUntil(5_000) { !ModalWebViewManager.isModalShowing() }
        // Closing the sheet leaves the viewer running.
        assertTrue(!viewer.isFinishing)
        // a product's sheet opened again: back closes it, then the viewer
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runMainLooperUntil(5_000) { ModalWebViewManager.isModalShowing() }
        // The first back press closes the open sheet, and only the second finishes the viewer.
        viewer.onBackPressed()
        runMainLooperUntil(5_000) { !ModalWebViewManager.isModalShowing() }
        assertTrue(!viewer.isFinishing)
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun anEventRunsWhileTheLastUpdatedEventIsInProgress() {
        // Builds one event with an id, an optional status and a timestamp whose minute is the
        // given digit, so a higher minute means a later update.
        fun event(id: Long, status: ShoppingLivePromotionStatus?, minute: Int) =
            ShoppingLivePromotionDataResult(id, status, "2026-12-15T10:0$minute:00.000+0000")
        // the list's order is not the updates'
        assertTrue(ShoppingLivePromotionsResult(listOf(event(2, ShoppingLivePromotionStatus.PROGRESS, 2), event(1, null, 1))).getLastEventIsStartStatus())
        // The same events with statuses swapped give false: the later event has no status, even
        // though the earlier one is PROGRESS.
        assertFalse(ShoppingLivePromotionsResult(listOf(event(2, null, 2), event(1, ShoppingLivePromotionStatus.PROGRESS, 1))).getLastEventIsStartStatus())
    }

    @Test
    fun aCommentFromTheBoxIsKeptByTheServerAndShowsInTheChatOrItsErrorKeepsTheText() {
        val viewer = openLive(1)
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Spring sale live" }
        val box = viewer.requireViewById<android.widget.EditText>(R.id.live_comment_input)
        // The live's value is kept so it can be restored after the refused send.
        val live = server.get("live.1")
        server.set("live.1", null)   // the server refuses: its message shows, the box keeps the text
        box.setText("Hello")
        viewer.requireViewById<TextView>(R.id.live_comment_send).performClick()
        runMainLooperUntil(5_000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "This live does not exist." }
        // After the error the box keeps the typed text, so the same send can be repeated.
        assertEquals("Hello", box.text.toString())
        server.set("live.1", live)
        // The same text is sent again now that the live exists.
        viewer.requireViewById<TextView>(R.id.live_comment_send).performClick()
        val chat = viewer.requireViewById<RecyclerView>(R.id.live_chat_list)
        // Three chat items means the two seeded comments plus the one just sent.
        runMainLooperUntil(10_000) { chat.adapter!!.itemCount == 3 }
        assertEquals("", box.text.toString())
        // The server stores comments as author:text entries separated by |, as at the polled
        // comment above, so the new one ends with ":Hello".
        assertTrue(server.get("live.1.comments")!!.endsWith(":Hello"))
        chat.measure(0, 0); chat.layout(0, 0, 1000, 1000)
        // The rendered chat row puts a space before the comment text and ends with the newline
        // that texts adds.
        assertTrue(texts(chat).endsWith(" Hello\n"))
    }

    @Test
    fun aProductTapOpensItsDetailSheetWhereEachOptionAddsARowWithItsPrice() {
        val viewer = openLive(1)
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Spring sale live" }
        val products = viewer.requireViewById<RecyclerView>(R.id.live_product_list)
        products.measure(0, 0); products.layout(0, 0, 1000, 200)
        // A tap on the first product row opens its detail sheet.
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val selected = (viewer as FragmentActivity).supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
        val sheet = { (selected.childFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as ModalWebViewFragment).view!! }
        // the stand-in's options of live.1's first product (Size: S, M, L at 2,000 more); its group opens on a tap
        runMainLooperUntil(10_000) { texts(sheet()).contains("Size") }
        // clickRow climbs from the "Size" text to its clickable row, which opens the option group.
        assertTrue(clickRow(sheet(), "Size"))
        runMainLooperUntil(5_000) { texts(sheet()).contains("L (+2,000원)") }
        assertTrue(clickRow(sheet(), "L (+2,000원)"))
        // After choosing L the total is the 29,000 price plus the 2,000 surcharge, 31,000.
        runMainLooperUntil(5_000) { texts(sheet()).contains("Total 31,000원") }
        // a second option: both rows show, each with its quantity and price
        assertTrue(clickRow(sheet(), "Size"))
        // Matching "M\n" requires a text that ends in M, so longer labels that only start with M
        // do not count.
        runMainLooperUntil(5_000) { texts(sheet()).contains("M\n") }
        assertTrue(clickRow(sheet(), "M"))
        // Adding M, which has no surcharge, raises the total to 31,000 plus 29,000, 60,000.
        runMainLooperUntil(5_000) { texts(sheet()).contains("Total 60,000원") }
        val rows = sheet().requireViewById<RecyclerView>(R.id.product_detail_complete_options)
        runMainLooperUntil(5_000) { rows.adapter!!.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 400)
        // Each row gives quantity, option and price, in the order the options were added: L at
        // 31,000 and M at 29,000.
        assertEquals("1\nL\n31,000원\n1\nM\n29,000원\n", texts(rows))
    }

    @Test
    fun aProductListRowSaysWhatItShowsAndEachTapOpensTheSameProductPage() {
        val viewer = openLive(1)
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Spring sale live" }
        // The list is opened twice, and each round returns the product page url it reached.
        val pages = (1..2).map {
            viewer.requireViewById<android.view.View>(R.id.live_products).performClick()
            runMainLooperUntil(5_000) { modal(viewer)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
            val list = modal(viewer)!!.requireView().requireViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            // no discount and no pay mark: the row tells its name and price only
            assertEquals("Linen shirt\n\n29,000원\n", row.contentDescription.toString())
            row.performClick()
            // The first row's page is reached when the sheet's web view url contains
            // /products/1-0.
            runMainLooperUntil(5_000) { modal(viewer)?.webView?.url?.contains("/products/1-0") == true }
            // also returns the url read before the sheet is closed, so each round's value is the
            // page it opened.
            modal(viewer)!!.webView!!.url.also {
                modal(viewer)!!.requireDialog().requireViewById<android.view.View>(R.id.ivCloseIcon).performClick()
                runMainLooperUntil(5_000) { !ModalWebViewManager.isModalShowing() }
            }
        }
        // Both taps reach the same page, so reopening the list does not change where a row leads.
        assertEquals(pages[0], pages[1])
    }

    /** a tap on the row (the first ancestor that takes clicks) that shows [text] */
    private fun clickRow(v: android.view.View, text: String): Boolean {
        // Only a text view whose whole text equals text counts; partial matches are ignored.
        if (v is TextView && v.text.toString() == text) {
            var row: android.view.View? = v
            // Climbs parents to the first clickable ancestor; with none, row becomes null and
            // false is returned.
            while (row != null && !row.isClickable) row = row.parent as? android.view.View
            return row?.performClick() == true
        }
        // Children are searched depth-first and the search stops at the first row that took the
        // click.
        return v is android.view.ViewGroup && (0 until v.childCount).any { clickRow(v.getChildAt(it), text) }
    }

    @Test
    fun theViewersStartTracksTheExternalLinkBeforeTheLiveOpens() {
        // The fm, sn and ea parameters are the external link tracking values.
        val viewer = openLive(1, "?fm=lk&sn=sv&ea=ad")
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Spring sale live" }
        assertTrue(server.calls().contains("GET /v1/broadcast/1/init-configurations"))
        // The tracker joins the fm, sn and ea values in that order with dots, giving "lk.sv.ad".
        assertEquals("lk.sv.ad", com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker.getExternalLinkTrackData()?.slCtx)
        // the viewer's later calls carry the track (header and cookie) and the viewer's user agent
        assertEquals("lk.sv.ad", server.lastHeader("GET /v1/broadcast/1", "X-SL-CTX"))
        assertEquals("sl_ctx=lk.sv.ad", server.lastHeader("GET /v1/broadcast/1", "Cookie"))
        assertTrue(server.lastHeader("GET /v1/broadcast/1", "User-Agent")!!.contains("solrera-sdk-android; 3.4.15)"))
    }

    @Test
    fun theLivesExtrasTurnOnPollingModeInWhichItsInfoIsAskedAgain() {
        // The polling setting is set before opening, so the extras response returns it from the
        // start.
        server.set("live.1.polling", "on|60000|3000")
        val viewer = openLive(1)
        runMainLooperUntil(10_000) { text(viewer, R.id.live_viewer_count_text) == "128 viewers" }
        runMainLooperUntil(10_000) { server.calls().contains("GET /v1/broadcast/1/extras") }
        // The count changes only after the first display, so seeing 130 shows the info was
        // requested again.
        server.set("live.1.viewers", "130")
        runMainLooperUntil(20_000, 500) { text(viewer, R.id.live_viewer_count_text) == "130 viewers" }
    }

    @Test
    fun anEndedLiveOpensItsEndPageWhoseViewerLinksOpenLivesAndAnUnknownLiveSaysSo() {
        // Live 3 is set to an ended state with its title.
        server.set("live.3", "END|Last week's live")
        val ended = openLive(3)
        // An ended live finishes the viewer and starts the end page in its place.
        runMainLooperUntil(10_000) { ended.isFinishing }
        val page = shadowOf(ended).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, page.component!!.className)

        // a shoppingliveviewer:// link on that page opens the viewer on its live
        val endPage = Robolectric.buildActivity(CommonWebViewActivity::class.java, page).setup().get()
        val webView = endPage.requireViewById<android.webkit.WebView>(R.id.baseWebView)
        val link = Uri.parse("shoppingliveviewer://start/lives/1?tr=sv")
        // A hand-built request for the link; true means the page's client handled the link itself
        // instead of loading it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        val live = shadowOf(endPage).nextStartedActivity
        assertEquals(ShoppingSolreRaOsPipRootActivity::class.java.name, live.component!!.className)
        assertEquals("http://" + server.address() + "/lives/1?tr=sv", live.getParcelableExtra<com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo>("solreRaRequestInfo")!!.url)

        // Id 404 has no value set on the server, so the viewer is expected to report an unknown
        // live.
        val unknown = openLive(404)
        runMainLooperUntil(10_000) { errorDialogText(unknown) != null }
        assertTrue(errorDialogText(unknown)!!, errorDialogText(unknown)!!.contains("This live does not exist."))
        // A missing live offers no Retry, unlike the failed call in the next test.
        assertTrue(!errorDialogText(unknown)!!.contains("Retry"))
    }

    @Test
    fun aFailedCallOffersARetryThatLoadsTheLive() {
        server.set("live.5", "ONAIR|Evening live")
        server.set("live.5.viewers", "many")   // the server fails on it
        val viewer = openLive(5)
        runMainLooperUntil(10_000) { errorDialogText(viewer)?.contains("Retry") == true }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20))   // no more calls until the retry
        // The real-time sleep lets any request on another thread reach the server before the calls
        // are counted.
        Thread.sleep(300)
        // Exactly one request for the live means the failure did not set off automatic retries.
        assertEquals(1, server.calls().count { it == "GET /v1/broadcast/5" })
        server.set("live.5.viewers", "7")
        // Retry is pressed only after the value is fixed, so the second load succeeds.
        clickText(errorDialog(viewer)!!.requireView(), "Retry")
        runMainLooperUntil(10_000) { text(viewer, R.id.live_title) == "Evening live" }
        assertEquals("7 viewers", text(viewer, R.id.live_viewer_count_text))
    }

    /**
     * Unlike clickRow, the matching text view is clicked itself; a false result lets the search go
     * on to later siblings.
     */
    private fun clickText(v: android.view.View, text: String): Boolean =
        if (v is TextView && v.text.toString() == text) v.performClick()
        else v is android.view.ViewGroup && (0 until v.childCount).any { clickText(v.getChildAt(it), text) }
}
