/*
 * Loads a hand-built MediaItem through MediaWrapperSource on the app's player and checks which
 * live provider the player ends up with and which live statuses its listener hears. The play
 * helper puts one stream on the server's live 2001 playlist, marks the item live or not, gives a
 * live item STARTED as its metadata status, and returns once the player is PAUSED, PLAYING or in
 * ERROR.
 */
package com.naver.prismplayer.live

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.MediaWrapperSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Which live provider the app's player gets for a media: a live without the live cloud's API publishes the status it was loaded with; a vod gets none. */
@RunWith(RobolectricTestRunner::class)
class LiveProviderFactoryTest {
    private val focus by lazy {
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        PlayerFocus.acquire(100)
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /**
     * The listener is added before the load so a status published while the media is loading is
     * recorded.
     */
    private fun play(isLive: Boolean): Pair<Player, List<LiveStatus>> {
        val stream = MediaStream(Uri.parse(MediaApiJobTest.server.url() + "/live/2001/index.m3u8"))
        val media = MediaItem(streams = listOf(MediaTrack(listOf(stream), "0")), isLive = isLive,
            metadata = MediaMetadata(id = "o-live", liveStatus = if (isLive) LiveStatus.STARTED else null))
        val player = focus.player!!
        val statuses = mutableListOf<LiveStatus>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                statuses += status
            }
        })
        player.load(MediaWrapperSource(media))
        // PLAYING is accepted as well as PAUSED, and ERROR ends the wait early, so the assertions
        // run whichever way the load finishes.
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        return player to statuses
    }

    @Test
    fun aLiveWithoutTheCloudsApiPublishesItsLoadedStatus() {
        val (player, statuses) = play(isLive = true)
        // A live media comes with an OLiveProvider, and exactly one status, STARTED, is heard.
        assertTrue(player.liveProvider is OLiveProvider)
        assertEquals(listOf(LiveStatus.STARTED), statuses)
    }

    @Test
    fun aVodGetsNoLiveProvider() {
        val (player, statuses) = play(isLive = false)
        // A non-live media must leave liveProvider null and produce no status callbacks.
        assertNull(player.liveProvider)
        assertTrue(statuses.isEmpty())
    }
}
