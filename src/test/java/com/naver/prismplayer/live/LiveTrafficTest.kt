/*
 * Checks live traffic control in two ways. End to end, a player loads live 2001, picks up the
 * traffic status the server answers with, and its peak bitrate settles at that status's cap.
 * Directly, setLiveTrafficParams on a player that says it is live calls the strategy only when the
 * status or cap changes. MediaApiJobTest.server is shared state, so tearDown sets the traffic key
 * back, and the first test releases its focus and resets the focus group so the next test starts
 * with a new player.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.peakBitrate
import android.app.Activity
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.DefaultPrismPlayer
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A live's traffic control: its polled status throttles the player; the status changes the strategy is told of. */
@RunWith(RobolectricTestRunner::class)
class LiveTrafficTest {
    @After
    fun tearDown() {
        // Puts live 2001 back to a playable status with a cap of -1, so a capped status set by a
        // test does not carry into a later load of the same live.
        MediaApiJobTest.server.set("live.2001.traffic", "PLAYABLE|-1")
    }

    @Test
    fun aLivesPolledStatusCapsThePlayersBitrate() {
        // The traffic value is a status and a bitrate joined by a bar; 500000 is the value
        // peakBitrate must reach below, and set returns the server so its calls can be read later.
        val server = MediaApiJobTest.server.set("live.2001.traffic", "FORCE_LOW_RESOLUTION|500000")
        // Building a player view from a set-up activity hands the application on, which the focus
        // group needs in order to make the player fetched next.
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        // Every live status the player reports, in the order it reports them, so the first one can
        // be checked.
        val statuses = mutableListOf<LiveStatus>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                statuses += status
            }
        })
        player.load(LiveSource2("2001"))
        // Stops early on ERROR as well, so a failed load reaches the asserts below instead of
        // waiting out the full 15 seconds.
        runMainLooperUntil(15_000, 100) { player.peakBitrate == 500_000L || player.state == Player.State.ERROR }
        assertEquals(500_000L, player.peakBitrate)
        // The first status reported must be STARTED.
        assertEquals(LiveStatus.STARTED, statuses.first())
        // The cap must come from the live's polling-status endpoint; the server records each call
        // as method, path and response code.
        assertTrue(server.calls().contains("GET /livecloud/lives/v2/2001/polling-status -> 200"))
        // Releasing the focus and resetting the focus group leaves no player behind for the next
        // test.
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun theStrategyIsToldOfEachNewStatusOnce() {
        val calls = mutableListOf<String>()
        // Each callback records its kind and, where there is one, its bitrate, so the final list
        // shows which calls came and with what cap.
        val strategy = object : LiveTrafficStrategy {
            override fun onBackToNormal(player: Player) { calls += "normal" }
            override fun onThrottlingRequired(player: Player, maxBitrate: Long) { calls += "required $maxBitrate" }
            override fun onThrottlingRecommended(player: Player, maxBitrate: Long) { calls += "recommended $maxBitrate" }
        }
        // A real DefaultPrismPlayer stands behind it, with isLive overridden to true and an extras
        // map of its own.
        val live = object : Player by DefaultPrismPlayer(RuntimeEnvironment.getApplication()) {
            override val isLive = true
            override val extras = mutableMapOf<String, Any?>()
        }
        // Traced: PLAYABLE -1 gives no call, FORCE_LOW_RESOLUTION 500 gives required 500, its
        // repeat gives nothing, the lowercase status with 0 gives nothing, PLAYABLE_LOW_RESOLUTION
        // 300 gives recommended 300, and PLAYABLE -1 gives normal.
        live.setLiveTrafficParams("PLAYABLE", -1, strategy)
        live.setLiveTrafficParams("FORCE_LOW_RESOLUTION", 500, strategy)
        live.setLiveTrafficParams("FORCE_LOW_RESOLUTION", 500, strategy)
        live.setLiveTrafficParams("playable_low_resolution", 0, strategy)
        live.setLiveTrafficParams("PLAYABLE_LOW_RESOLUTION", 300, strategy)
        live.setLiveTrafficParams("PLAYABLE", -1, strategy)
        // not a live: nothing; a status text that is not JSON changes nothing
        val vod = object : Player by DefaultPrismPlayer(RuntimeEnvironment.getApplication()) {
            override val extras = mutableMapOf<String, Any?>()
        }
        vod.setLiveTrafficParams("FORCE_LOW_RESOLUTION", 500, strategy)
        live.updateLiveStatus("not json", strategy)
        // Three calls only: the repeated status, the player that is not live and the status text
        // that is not JSON add none.
        assertEquals(listOf("required 500", "recommended 300", "normal"), calls)
    }
}
