/*
 * Checks that ShortClipPoller, given clips fetched over HTTP from a local ShopServer, runs its
 * INFO, COUNT and DT jobs on the main looper and reports each run to the listener, which appends
 * it to ticks. setUp starts the server on a fresh state file, then points the viewer's Retrofit at
 * it through the viewer.baseUrl system property before refreshing it. tearDown deselects the page
 * first, so the poller has no pending jobs when the server stops. Time is simulated: the tests
 * move Robolectric's paused main looper clock with idleFor and read from the tick counts which
 * jobs ran at which moment.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.os.Looper
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sandbox.ShoppingLiveViewerSandBoxRetrofit
import standin.shop.ShopServer
import java.nio.file.Files
import java.time.Duration

/**
 * The short clip's poller fed with clips the viewer's short-clip API fetches from the shop-server
 * stand-in, and the rules that start, pace and stop its jobs.
 */
@RunWith(RobolectricTestRunner::class)
class ShortClipPollerTest {
    private lateinit var server: ShopServer
    /**
     * Holds every type the listener receives, in arrival order, so tests can check either the
     * exact sequence or a per-type count.
     */
    private val ticks = mutableListOf<ShortClipType>()
    /**
     * JUnit builds a new test instance for each test, so each test starts with a new poller and an
     * empty ticks list.
     */
    private val poller = ShortClipPoller(
        listOf(ShortClipType.INFO, ShortClipType.COUNT, ShortClipType.DT),
        ShoppingSolreRaRequestInfo("https://viewer.test/shortclips/1"),
        object : ShortClipTypeListener {
            override fun onTypeSelected(type: ShortClipType) {
                ticks += type
            }
        },
    )

    private fun count(type: ShortClipType) = ticks.count { it == type }

    /**
     * Runs every main-looper task due within the given span; advance(0) runs only the tasks that
     * are already due.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * runBlocking makes the suspending fetch finish before the test goes on to read the clip.
     */
    private fun fetch(id: Long) = runBlocking { ShortClipModelFactory().fetchShortClipInfo(id, "tr1") }

    @Before
    fun setUp() {
        // Each test gets its own temporary directory, so server.set changes made in one test do
        // not reach another.
        server = ShopServer(Files.createTempDirectory("shop").resolve("state.properties")).start()
        server.setLog { }
        System.setProperty("viewer.baseUrl", "http://" + server.address() + "/")
        // Refreshed after the property is set so the client can take the server's address.
        ShoppingLiveViewerSandBoxRetrofit.instance.refresh()
    }

    @After
    fun tearDown() {
        poller.setPageSelected(false)
        System.clearProperty("viewer.baseUrl")
        server.stop()
    }

    @Test
    fun pollsTheClipFetchedFromTheServer() {
        val clip = fetch(1)
        assertEquals("Spring sale clip", clip.title)
        assertEquals(10000, clip.pollingInterval)

        poller.setPageSelected(true)
        poller.onUpdateShortClipResult(clip)
        advance(0)
        // the duration-time report starts at once, info and counts one interval later
        assertEquals(listOf(ShortClipType.DT), ticks)
        // At 10000 ms, one polling interval after the update, INFO and COUNT have each run once.
        advance(10000)
        assertEquals(1, count(ShortClipType.INFO))
        assertEquals(1, count(ShortClipType.COUNT))
        // At 30000 ms in total, INFO has run at 10000, 20000 and 30000 ms, which gives 3. DT has
        // run twice, the first time at 0.
        advance(20000)
        assertEquals(3, count(ShortClipType.INFO))
        assertEquals(2, count(ShortClipType.DT))
    }

    @Test
    fun pollsNoFasterThanFiveSecondsAndOnlyTheJobsTheClipHas() {
        // The clip asks for 1000 ms. The checks below show the poller waits 5000 ms instead, and
        // that an empty last field leaves DT unscheduled.
        server.set("shortclip.2", "ON|Quick clip|1000|")
        poller.setPageSelected(true)
        poller.onUpdateShortClipResult(fetch(2))
        // Nothing has run at 4999 ms. One more millisecond reaches 5000 ms, where INFO and COUNT
        // each run once.
        advance(4999)
        assertEquals(0, ticks.size)
        advance(1)
        assertEquals(1, count(ShortClipType.INFO))
        assertEquals(1, count(ShortClipType.COUNT))
        assertEquals(0, count(ShortClipType.DT))

        // a clip without a polling interval stops info and counts
        server.set("shortclip.2", "OFF|Quick clip||")
        // Fetching the same id again replaces the poller's clip. With no interval, INFO stays at 1
        // through the next 20000 ms.
        poller.onUpdateShortClipResult(fetch(2))
        advance(20000)
        assertEquals(1, count(ShortClipType.INFO))
    }

    @Test
    fun pollsAtTheNewIntervalWhenTheClipChangesIt() {
        poller.setPageSelected(true)
        poller.onUpdateShortClipResult(fetch(1))
        advance(10000)
        assertEquals(1, count(ShortClipType.INFO))

        server.set("shortclip.1", "ON|Spring sale clip|20000|30000")
        // The new 20000 ms interval counts from this update: 10000 ms later INFO is still 1, and
        // after 20000 ms it is 2.
        poller.onUpdateShortClipResult(fetch(1))
        advance(10000)
        assertEquals(1, count(ShortClipType.INFO))
        advance(10000)
        assertEquals(2, count(ShortClipType.INFO))
    }

    @Test
    fun pollsOnlyWhileThePageIsSelectedAndStarted() {
        // A clip delivered while the page is not selected starts nothing, even after 30000 ms.
        poller.onUpdateShortClipResult(fetch(1))
        advance(30000)
        assertEquals(0, ticks.size)

        // Selecting the page starts the jobs, and the first INFO comes one interval later.
        poller.setPageSelected(true)
        advance(10000)
        assertEquals(1, count(ShortClipType.INFO))

        // onStop pauses polling. After onStart, INFO again waits one full interval.
        poller.onStop()
        advance(30000)
        assertEquals(1, count(ShortClipType.INFO))

        poller.onStart()
        advance(10000)
        assertEquals(2, count(ShortClipType.INFO))

        // Deselecting the page stops polling even though the poller is still started.
        poller.setPageSelected(false)
        advance(30000)
        assertEquals(2, count(ShortClipType.INFO))
    }
}
