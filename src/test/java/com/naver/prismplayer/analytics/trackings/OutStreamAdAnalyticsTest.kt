/*
 * Checks OutStreamAdAnalytics' tracking calls. One test plays a VOD through the player and waits
 * for its percentile and completed calls to reach the collector. The others replace the analytics'
 * trackingEvent callback with a recorder and feed it snippets. Each tracking there uses
 * ELAPSED_TIME and an empty URI, so only the event type and offset matter.
 */
package com.naver.prismplayer.analytics.trackings

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.plusAssign
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.player.ReportCollector

/** The out-stream ad analytics: an ad's tracking calls (its play info's) by its events, position and watching time. */
@RunWith(RobolectricTestRunner::class)
class OutStreamAdAnalyticsTest {
    @Test
    fun anOutStreamAdsTrackingCallsReachTheCollector() {
        val collector = ReportCollector().start()
        MediaApiJobTest.server.set("reports", collector.url())
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val focus = PlayerFocus.acquire(100)
        try {
            val player = focus.player!!
            // Adds the analytics to the player for this play only.
            player += OutStreamAdAnalytics()
            player.load(VodSource("1014", "play-key"))
            player.play()
            runMainLooperUntil(15_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
            // Completed may arrive after FINISHED, so this keeps waiting for one more call at a
            // time until it shows up or 5 s pass.
            var received = collector.received()
            val end = System.currentTimeMillis() + 5_000
            while ("GET /tracking/completed?videoId=1014" !in received && System.currentTimeMillis() < end)
                received = collector.await(received.size + 1, 200)
            assertTrue(received.toString(), received.containsAll(listOf(
                "GET /tracking/percentile?videoId=1014", "GET /tracking/completed?videoId=1014")))
        } finally {
            focus.release()
            PlayerFocus2.reset()
            collector.stop()
        }
    }

    private fun media(vararg trackings: Pair<TrackingEventType, Long>) = MediaItem(api = ApiStage(trackings = ArrayList(
        trackings.map { (event, offset) -> MediaTracking(event, offset, Uri.EMPTY, TrackingUnit.ELAPSED_TIME) })))

    /**
     * Records "TYPE offset" for each tracking event sent, replacing whatever the callback did
     * before.
     */
    private fun sent(analytics: OutStreamAdAnalytics) = mutableListOf<String>().also { list ->
        analytics.trackingEvent = { list += "${it.type} ${it.offset}" }
    }

    @Test
    fun percentilesFollowThePositionFromTheStartAndAfterASeek() {
        val media = media(TrackingEventType.PERCENTILE to 2000L, TrackingEventType.PERCENTILE to 6000L)
        val analytics = OutStreamAdAnalytics()
        val sent = sent(analytics)
        // Starting at 4000 means the 2000 percentile is already passed and is never sent; 6000 is
        // sent once, and 7000 sends nothing new.
        analytics.onInit(EventSnippet2(mediaItem = media, initialPosition = 4000L))
        analytics.onProgress(EventSnippet2(mediaItem = media, currentPositionMs = 6000L))
        analytics.onProgress(EventSnippet2(mediaItem = media, currentPositionMs = 7000L))
        assertEquals(listOf("PERCENTILE 6000"), sent)
        // After seeking to 0, both percentiles go out again by 6500, 2000 first.
        analytics.onSeekFinished(EventSnippet2(mediaItem = media, currentPositionMs = 0L), 0L)
        analytics.onProgress(EventSnippet2(mediaItem = media, currentPositionMs = 6500L, isAd = true))
        analytics.onProgress(EventSnippet2(mediaItem = media, currentPositionMs = 6500L))
        assertEquals(listOf("PERCENTILE 6000", "PERCENTILE 2000", "PERCENTILE 6000"), sent)
    }

    @Test
    fun withNoCarriedOverWatchingTimeAProgressCallGoesOutByWatchingTimeOnly() {
        val media = media(TrackingEventType.COMPLETED to 0L, TrackingEventType.PROGRESS to 1000L)
        val analytics = OutStreamAdAnalytics()
        val sent = sent(analytics)
        analytics.onInit(EventSnippet2(mediaItem = media))
        // Progress at 1000 ms watched sends PROGRESS 1000; COMPLETED is not sent, although its
        // offset is 0.
        analytics.onProgress(EventSnippet2(mediaItem = media, watchingTimeMs = 1000L))
        analytics.onProgress(EventSnippet2(mediaItem = media, watchingTimeMs = 1500L))
        assertEquals(listOf("PROGRESS 1000"), sent)
    }

    @Test
    fun aCarriedOverWatchingTimeSendsTheElapsedCallsOneAProgressAndNoSecondImpression() {
        val media = media(TrackingEventType.PROGRESS to 1000L, TrackingEventType.PROGRESS to 3000L,
            TrackingEventType.PROGRESS to 5000L, TrackingEventType.IMPRESSION to 0L)
        // Starting from 3000 ms carried over, the PROGRESS at 1000 is never sent.
        val analytics = OutStreamAdAnalytics(initialWatchingTime = 3000L)
        val sent = sent(analytics)
        analytics.onInit(EventSnippet2(mediaItem = media))
        analytics.onRenderedFirstFrame(EventSnippet2(mediaItem = media, tags = setOf(OUTSTREAM_ADVERTISEMENT)))
        // Carried-over 3000 plus 2000 watched reaches 5000, so 3000 and 5000 are sent; the repeat
        // at 2000 sends nothing more.
        analytics.onProgress(EventSnippet2(mediaItem = media, watchingTimeMs = 2000L))
        analytics.onProgress(EventSnippet2(mediaItem = media, watchingTimeMs = 2000L))
        assertEquals(listOf("PROGRESS 3000", "PROGRESS 5000"), sent)
        // After these two calls exactly one IMPRESSION 0 has gone out, and the tagged first frame
        // above sent none.
        analytics.onRenderedFirstFrame(EventSnippet2(mediaItem = media))
        analytics.onPlayerStateChanged(EventSnippet2(mediaItem = media), Player.State.FINISHED, null)
        assertEquals(listOf("PROGRESS 3000", "PROGRESS 5000", "IMPRESSION 0"), sent)
    }
}
