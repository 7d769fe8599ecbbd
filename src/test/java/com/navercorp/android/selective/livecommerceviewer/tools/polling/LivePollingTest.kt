/*
 * Robolectric tests that drive the PiP polling manager and the full viewer's polling manager on
 * the paused main looper's virtual clock and count the ticks each one reports. Each test builds a
 * manager whose PollingListener appends every PollingType to ticks, registers it on
 * SdkLifecycle.lifecycle, and either feeds it live-info results by hand or lets its LIVE_INFO
 * ticks ask the local ShopServer and feed the answer back. setUp starts the server, points the
 * viewer.baseUrl property at it and starts SdkLifecycle; tearDown undoes all of it and reads
 * manager, so every test must assign it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.os.Looper
import api.ActivityLogger
import broadcast.DisplayType
import com.navercorp.android.selective.livecommerceviewer.common.livesocket.LiveSessionRepository
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus.SdkLifecycle
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import livestatus.LiveStatus2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.shop.ShopServer
import java.nio.file.Files
import java.time.Duration
import com.naver.prismplayer.runMainLooperUntil

/**
 * The PiP and full-viewer polling managers on the SDK's lifecycle, its live-info ticks asking the live session of the
 * shop-server stand-in (as the viewer's page does), and the rules that start and stop each job.
 */
@RunWith(RobolectricTestRunner::class)
class LivePollingTest {
    /**
     * Started in setUp on a state file inside a fresh temporary directory, so no test sees state
     * left by another.
     */
    private lateinit var server: ShopServer
    /**
     * Every reported type in arrival order; some tests clear it after a status change so the
     * counts cover only what follows.
     */
    private val ticks = mutableListOf<PollingType>()
    /**
     * Bumped once per session answer on the askLive path, so a test can wait for the reply and not
     * only for the request.
     */
    private var answers = 0
    private lateinit var manager: BaseShoppingLivePollingManager

    private fun count(type: PollingType) = ticks.count { it == type }

    /**
     * Exact match on method and path, so only session requests for broadcast 1 count; the tests
     * expect one per asking LIVE_INFO tick.
     */
    private fun sessionCalls() = server.calls().count { it == "GET /v1/broadcast/1/session-io" }

    /**
     * Runs every main-looper task due within the next millis of virtual time; advance(0) runs only
     * what is due now, such as a tick scheduled at once.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** runs the main looper until [done] (answers from the stand-in come in on it) */
    private fun await(done: () -> Boolean) = runMainLooperUntil(5000, 0, done)

    @Before
    fun setUp() {
        server = ShopServer(Files.createTempDirectory("shop").resolve("state.properties")).start()
        server.setLog { }
        System.setProperty("viewer.baseUrl", "http://" + server.address() + "/")
        ActivityLogger.getInstance().refresh()
        SdkLifecycle.start()
    }

    @After
    fun tearDown() {
        // Polling stops first, then the manager is detached from the shared SdkLifecycle so the
        // next test's start and stop events do not reach it.
        manager.stopAllPolling()
        SdkLifecycle.lifecycle.removeObserver(manager)
        SdkLifecycle.stop()
        // Cleared so the server address does not leak into later tests in the same JVM.
        System.clearProperty("viewer.baseUrl")
        server.stop()
    }

    /** [askLive]: the live-info ticks ask the stand-in; off where a test sets the status itself (a late answer would change it) */
    private fun pipManager(url: String = "https://viewer.test/lives/1", askLive: Boolean = false): ShoppingLiveOverlayPipPollingManager {
        // Declared before assignment so the listener object, built inside the constructor call,
        // can call back into the manager.
        lateinit var m: ShoppingLiveOverlayPipPollingManager
        m = ShoppingLiveOverlayPipPollingManager(ShoppingSolreRaRequestInfo(url), null, object : PollingListener {
            override fun onPollingType(pollingType: PollingType) {
                ticks += pollingType
                if (askLive && pollingType == PollingType.LIVE_INFO) {
                    // One request per LIVE_INFO tick; the empty error handler means a failed
                    // request leaves answers unchanged and feeds nothing back.
                    LiveSessionRepository().observeSessionIo(1, "u1").subscribe({ result ->
                        answers++
                        val broadcast = result.broadcast
                        // Feeding the answer back lets the server's status steer polling; a null
                        // broadcast passes id, status and display type all as null.
                        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(id = broadcast?.id, status = broadcast?.status,
                            displayType = broadcast?.displayType))
                    }, { })
                }
            }
        })
        SdkLifecycle.lifecycle.addObserver(m)
        manager = m
        return m
    }

    @Test
    fun pollsTheLiveAtItsIntervalWhileTheSdkRunsAndStopsWhenItStops() {
        val m = pipManager(askLive = true)
        m.changePollingMode(true, null, null, null, null)
        m.setPipStartMode(true)
        advance(0)
        await { sessionCalls() == 1 && count(PollingType.LIVE_EXTRA) == 1 }   // the answer (on air) starts the extras

        // The first LIVE_INFO tick ran at time 0, so after 6,999 ms the second is still pending;
        // one more millisecond reaches 7,000 and fires it.
        advance(6999)
        assertEquals(1, count(PollingType.LIVE_INFO))
        advance(1)
        await { sessionCalls() == 2 }
        assertEquals(2, count(PollingType.LIVE_INFO))

        // With the SDK stopped, a full minute adds no tick of either kind.
        SdkLifecycle.stop()
        advance(60_000)
        assertEquals(2, count(PollingType.LIVE_INFO))
        assertEquals(1, count(PollingType.LIVE_EXTRA))

        SdkLifecycle.start()   // back in front: the live is asked again at once
        advance(0)
        await { sessionCalls() == 3 }
    }

    @Test
    fun anEndedLiveIsAskedNoMore() {
        server.set("live.1", "END|Spring sale live")
        val m = pipManager(askLive = true)
        m.changePollingMode(true, null, null, null, null)
        m.setPipStartMode(true)
        advance(0)
        await { answers == 1 }
        // 70 s would hold ten more 7 s intervals; a single session call shows the ended answer
        // stopped live-info polling, and extras and reward checks never began.
        advance(70_000)
        assertEquals(1, sessionCalls())
        assertEquals(0, count(PollingType.LIVE_EXTRA))
        assertEquals(0, count(PollingType.LIVE_REWARD_CHECK))
    }

    @Test
    fun outsidePollingModeOnlyANoneStatusIsPolled() {
        val m = pipManager()
        m.setPipStartMode(true)
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.NONE))
        advance(10_000)
        assertEquals(2, count(PollingType.LIVE_INFO))         // at once, then 7 s later
        assertEquals(3, count(PollingType.LIVE_EXTRA_NONE))   // at once, 5 s, 10 s
        assertEquals(0, count(PollingType.LIVE_EXTRA))

        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.ONAIR))
        // Cleared after the switch to ONAIR: one reward check at time 0 plus one per second up to
        // 20 s gives 21.
        ticks.clear()
        advance(20_000)
        assertEquals(0, count(PollingType.LIVE_INFO))
        assertEquals(0, count(PollingType.LIVE_EXTRA_NONE))
        assertEquals(21, count(PollingType.LIVE_REWARD_CHECK))   // at once, then each second
    }

    @Test
    fun aBlindLiveStopsExtrasRewardsAndDurationTime() {
        val m = pipManager()
        m.setPipStartMode(true)
        // With a 10,000 ms interval the duration-time ticks fall at 0, 10 and 20 s.
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.ONAIR, dtPollingIntervalInMillis = 10_000))
        advance(20_000)
        assertEquals(3, count(PollingType.LIVE_DURATION_TIME))   // the server's 10 s, not the default 30 s
        assertEquals(1, count(PollingType.LIVE_EXTRA))

        // Same ONAIR status with a BLIND display type.
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.ONAIR, displayType = DisplayType.BLIND))
        ticks.clear()
        advance(60_000)
        assertEquals(0, count(PollingType.LIVE_EXTRA))
        assertEquals(0, count(PollingType.LIVE_REWARD_CHECK))
        assertEquals(0, count(PollingType.LIVE_DURATION_TIME))
    }

    @Test
    fun leavingPipOrAStoppedSdkStopsEveryJob() {
        val m = pipManager()
        m.setPipStartMode(true)
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.ONAIR))
        advance(0)
        m.setPipStartMode(false)
        ticks.clear()
        advance(60_000)
        assertEquals(0, ticks.size)

        SdkLifecycle.stop()
        m.setPipStartMode(true)   // the stopped SDK wins over the PiP flag
        advance(60_000)
        assertEquals(0, ticks.size)
    }

    @Test
    fun aReplayPollsOnlyItsDurationTime() {
        val m = pipManager("https://viewer.test/replays/9")
        m.setPipStartMode(true)
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(status = LiveStatus2.END))
        // At the 30 s interval, ticks fall at time 0 and at 30 s, and no other type is reported.
        advance(30_000)
        assertEquals(listOf(PollingType.LIVE_DURATION_TIME, PollingType.LIVE_DURATION_TIME), ticks)
    }

    @Test
    fun theFullViewersPollingFollowsItsPageAndTheLivesStatus() {
        val m = ShoppingSolreRaPollingManager(ShoppingSolreRaRequestInfo("https://viewer.test/lives/1"), object : PollingListener {
            override fun onPollingType(pollingType: PollingType) {
                ticks += pollingType
            }
        })
        SdkLifecycle.lifecycle.addObserver(m)
        manager = m
        advance(10_000)
        assertEquals(0, ticks.size)   // its page not selected: nothing
        m.onPageSelectedChanged(true)
        advance(0)
        assertEquals(listOf(PollingType.LIVE_INFO), ticks)   // the live's info at once
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(id = 1, status = LiveStatus2.STANDBY))
        advance(10_000)
        assertEquals(listOf(PollingType.LIVE_INFO, PollingType.LIVE_EXTRA), ticks)   // standby: its extras at once; no chat, and no polling mode
        // In the next ten seconds chat ticks fall at 0, 5 and 10 s.
        m.onLiveInfoResultChanged(ShoppingLiveInfoResult(id = 1, status = LiveStatus2.ONAIR))
        advance(10_000)
        assertEquals(3, count(PollingType.LIVE_CHAT))   // on air: the chat at once, then every 5 s
        // Deselecting the page stops the chat: the count is still 3 ten seconds later.
        m.onPageSelectedChanged(false)
        advance(10_000)
        assertEquals(3, count(PollingType.LIVE_CHAT))
    }
}
