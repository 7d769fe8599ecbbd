/*
 * Runs LiveSessionRepository and LcsRequestManager against a ShopServer that is started for each
 * test on a state file in a new temporary directory. The viewer base URL is pointed at that server
 * through a system property. Each test subscribes, then pumps the main looper through await until
 * its callbacks have set their flags. It then checks both the values that were delivered and the
 * calls the server recorded.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livesocket

import api.ActivityLogger
import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.api.lcs.LcsRequestManager
import com.navercorp.android.selective.livecommerceviewer.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.LiveSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import error.ApiError2
import error.ErrorMapper
import livestatus.LiveStatus2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.shop.ShopServer
import java.nio.file.Files
import com.naver.prismplayer.runMainLooperUntil

/**
 * The viewer's live session calls and its LCS log call, against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSessionRepositoryTest {
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        // Each test gets a new temporary directory, so state stored by one test never reaches
        // another.
        server = ShopServer(Files.createTempDirectory("shop").resolve("state.properties")).start()
        server.setLog { }
        // The property is set before the two refresh calls below, so the rebuilt clients can read
        // this test's server address.
        System.setProperty("viewer.baseUrl", "http://" + server.address() + "/")
        ActivityLogger.getInstance().refresh()
        ShoppingLiveLcsRetrofit.refresh()
    }

    @After
    fun tearDown() {
        // The property is cleared so that it does not keep pointing at a server that has been
        // stopped.
        System.clearProperty("viewer.baseUrl")
        server.stop()
    }

    /** runs the main looper (where the answers are delivered) until [done] */
    private fun await(done: () -> Boolean) = runMainLooperUntil(5000, 0, done)

    @Test
    fun aLiveSessionGivesTheBroadcastAndReportsItsConnection() {
        // The value holds a status and a title separated by a pipe, and the assertions below read
        // both back for live 7.
        server.set("live.7", "STANDBY|Morning live")
        var result: LiveSessionIoResult? = null
        var connected = false
        val repository = LiveSessionRepository()
        // Each subscriber only records what it received; the wait below ends only after both
        // streams have emitted.
        repository.observeSessionIo(7, "u1").subscribe({ result = it }, { throw it })
        repository.observeSessionConnected(7, "u1").subscribe({ connected = true }, { throw it })
        // Waits up to 5000 ms for the session result and the connected signal together.
        await { result != null && connected }
        assertEquals(7L, result!!.broadcast!!.id)
        assertEquals(LiveStatus2.STANDBY, result!!.broadcast!!.status)
        assertEquals("Morning live", result!!.broadcast!!.title)
        // Reporting the connection shows up on the server as a POST to the session-io connected
        // endpoint for live 7.
        assertTrue(server.calls().contains("POST /v1/broadcast/7/session-io/connected"))
    }

    @Test
    fun anUnknownLiveFailsWithTheServersStatus() {
        var error: Throwable? = null
        // Id 404 makes the server answer with HTTP 404, which reaches the error callback as an
        // HttpException.
        LiveSessionRepository().observeSessionIo(404, "u1").subscribe({ }, { error = it })
        await { error != null }
        assertEquals(404, (error as HttpException).code())
        val info = ErrorMapper.toErrorInfo(error)   // its body names no error code
        assertEquals(404, info.stateCode)
        // With no error code in the body, the mapper keeps the HTTP status as the state code and
        // falls back to UNKNOWN.
        assertEquals("UNKNOWN", info.errorCode)
    }

    @Test
    fun theLcsRequestManagerSendsTheViewersLogCall() {
        val info = ShoppingSolreRaRequestInfo("https://viewer.test/lives/1?tr=lim&referer=https%3A%2F%2Fshop.test%2F")
        var done = false
        var failure: ApiError2? = null
        val subscriber = object : ApiSubscriber<Unit>() {
            override fun onValue(response: Unit) { done = true }
            override fun onFailed(apiError: ApiError2) { failure = apiError }
        }
        // Success arrives as onValue with Unit, and a failure arrives as an ApiError2; the wait
        // ends on either one.
        LcsRequestManager().subscribe(info, true, subscriber)
        await { done || failure != null }
        assertEquals(null, failure)
        // Exactly one request reaches the server, a GET to /lcs/m.
        assertEquals(listOf("GET /lcs/m"), server.calls())
    }
}
