/*
 * Drives the analytics dispatch objects and the wrapping listeners with hand-built snippets, then
 * reads back what a Recorder was told. MultiAnalyticsListener fans each event out to every
 * registered listener. ConcatenatedAnalytics maps a position on a joined timeline onto one item
 * and creates a listener for each item entered. InterceptingAnalytics forwards its stored snapshot
 * through interceptors and a filter. ClipAnalytics shifts positions into a clipping range once the
 * clip is loaded. Each expected string is the event, then state and position/duration as the
 * Recorder formats them.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.ClippingRange
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The player hands each analytics event to its listeners through a dispatch object, with the
 * snippet of the moment; the listeners that combine, split and rewrite those events.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsDispatchTest {

    /** Writes down each event it is told of, with the snippet's state and positions. */
    private class Recorder : AnalyticsListener2 {
        /**
         * One line per event, in arrival order; the tests compare whole lists, so any extra or
         * missing callback fails them.
         */
        val events = mutableListOf<String>()
        val snippets = mutableListOf<EventSnippet2>()

        private fun add(event: String, s: EventSnippet2) {
            events += "$event ${s.playerState} ${s.currentPositionMs}/${s.durationMs}"
            snippets += s
        }

        override fun onInit(eventSnippet: EventSnippet2) = add("init", eventSnippet)
        override fun onUpdateSnapshot(eventSnippet: EventSnippet2) = add("snapshot", eventSnippet)
        override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) =
            add("state:$state:${exception?.code}", eventSnippet)
        override fun onRenderedFirstFrame(eventSnippet: EventSnippet2) = add("firstFrame", eventSnippet)
        override fun onProgress(eventSnippet: EventSnippet2) = add("progress", eventSnippet)
        override fun onBufferingStarted(eventSnippet: EventSnippet2, isRebuffering: Boolean) = add("buffering:$isRebuffering", eventSnippet)
        override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long, currentPosition: Long) =
            add("seek:$targetPosition<-$currentPosition", eventSnippet)
        override fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) = add("seeked:$position", eventSnippet)
        override fun onReset(eventSnippet: EventSnippet2) = add("reset", eventSnippet)
        /**
         * The two reset overloads write different lines, so a reset that reaches a listener
         * through both shows up twice.
         */
        override fun onReset(eventSnippet: EventSnippet2, skip: Boolean) = add("reset:$skip", eventSnippet)
        override fun onClippingLoaded(eventSnippet: EventSnippet2, realDurationMs: Long) = add("clipping:$realDurationMs", eventSnippet)
        override fun onTimelineChanged(oldEventSnippet: EventSnippet2, newEventSnippet: EventSnippet2) =
            add("timeline", newEventSnippet)
    }

    /**
     * Duration defaults to 60 s, so unless given, every line ends in /60000.
     */
    private fun snippet(state: Player.State, position: Long, duration: Long = 60_000L, media: MediaItem? = null) =
        EventSnippet2(mediaItem = media, playerState = state, currentPositionMs = position, durationMs = duration)

    @Test
    fun playerEventsReachEveryListenerThroughTheDispatchers() {
        val first = Recorder()
        val second = Recorder()
        val analytics = MultiAnalyticsListener(first, second)
        val error = PrismPlayerException(PlayerErrorCode.Io.BAD_HTTP_STATUS)

        // as the player raises them: init, playing, a seek (positions from the origin, clamped to
        // the duration), rebuffering, an error, and the reset that tells both reset callbacks
        val playing = snippet(Player.State.PLAYING, 1_000L)
        InitCallback(analytics, snippet(Player.State.LOADING, 0L))
        PlayerStateChangedNotifier(Player.State.PLAYING, error)(analytics, playing)
        // The expected line "seek:60000<-0" fits 90000 and 5000 each taken from the 10000 origin
        // and held within 0..60000: 80000 becomes 60000 and −5000 becomes 0.
        SeekStartedAction(90_000L, 10_000L, 5_000L)(analytics, playing)
        BufferingStartedNotifier(true)(analytics, playing)
        // ResetCallback(false) reaches both onReset overloads, which gives the last two expected
        // lines.
        ResetCallback(false)(analytics, playing)

        val expected = listOf(
            "init LOADING 0/60000",
            "state:PLAYING:${error.code} PLAYING 1000/60000",
            "seek:60000<-0 PLAYING 1000/60000",
            "buffering:true PLAYING 1000/60000",
            "reset PLAYING 1000/60000",
            "reset:false PLAYING 1000/60000"
        )
        assertEquals(expected, first.events)
        assertEquals(expected, second.events)
        // The listener receives the very snippet instance that was passed in, not a copy.
        assertSame(playing, second.snippets.last())

        // a listener removed gets no more events; one added twice gets each event twice
        analytics.remove(first)
        // second is now registered twice, while first, once removed, keeps its six lines.
        analytics.add(second)
        ProgressNotifier(analytics, playing)
        assertEquals(expected.size, first.events.size)
        assertEquals(2, second.events.count { it.startsWith("progress") })
    }

    private val itemA = MediaItem(duration = 10_000L)
    private val itemB = MediaItem(duration = 15_000L)
    /**
     * segmentEnds 0, 10000 and 25000 give itemA the span 0–10000 and itemB the span 10000–25000 of
     * the joined timeline.
     */
    private val concatenated = MediaItem(items = listOf(itemA, itemB), segmentEnds = listOf(0L, 10_000L, 25_000L), duration = 25_000L)

    /**
     * Makes a fresh Recorder on each request and logs which item it was for, so created shows how
     * many listeners were made and in what order.
     */
    private fun concatenatedAnalytics(created: MutableList<Pair<MediaItem, Recorder>>) =
        ConcatenatedAnalytics(RuntimeEnvironment.getApplication(), concatenated) { _, item ->
            Recorder().also { created += item to it }
        }

    @Test
    fun concatenatedAnalyticsGivesEachItemItsOwnListenerAndTimes() {
        val created = mutableListOf<Pair<MediaItem, Recorder>>()
        val analytics = concatenatedAnalytics(created)

        // 4000 falls in itemA, so its listener is created and sees the item's own 10000 duration;
        // startTimeMs 77 passes through unchanged.
        analytics.onProgress(snippet(Player.State.PLAYING, 4_000L, 25_000L, concatenated).copy(startTimeMs = 77L, realTimeMs = 500L))
        // played on into the second item: the first is finished and reset, the second started anew
        val intoB = snippet(Player.State.PLAYING, 12_000L, 25_000L, concatenated).copy(startTimeMs = 77L, realTimeMs = 9_000L)
        // 12000 is 2000 into itemB: itemA's listener gets FINISHED at 10000/10000 and then a
        // reset, and itemB's new listener gets a replayed init, LOADED, PLAYING and first frame
        // before the progress.
        analytics.onProgress(intoB)
        // past the last item's end: nothing is forwarded
        analytics.onProgress(snippet(Player.State.PLAYING, 26_000L, 25_000L, concatenated))

        assertEquals(listOf(itemA, itemB), created.map { it.first })
        val (a, b) = created.map { it.second }
        assertEquals(
            listOf(
                "snapshot PLAYING 4000/10000", "progress PLAYING 4000/10000",
                "state:FINISHED:null FINISHED 10000/10000", "reset FINISHED 10000/10000"
            ),
            a.events
        )
        assertEquals(
            listOf(
                "snapshot PLAYING 2000/15000", "init LOADING 2000/15000", "state:LOADED:null LOADED 2000/15000",
                "state:PLAYING:null PLAYING 2000/15000", "firstFrame PLAYING 2000/15000", "progress PLAYING 2000/15000"
            ),
            b.events
        )
        val inB = b.snippets.last()
        assertSame(itemB, inB.mediaItem)
        // initialPosition is the offset into itemB (12000 − 10000); realTimeMs restarts at 0,
        // although the snippet handed in said 9000.
        assertEquals(2_000L, inB.initialPosition)
        assertEquals(0L, inB.realTimeMs)
        assertEquals(77L, a.snippets.first().startTimeMs)
    }

    @Test
    fun aSeekDecidesWhetherAnItemWasPlayedThrough() {
        val created = mutableListOf<Pair<MediaItem, Recorder>>()
        val analytics = concatenatedAnalytics(created)
        val at4s = snippet(Player.State.PLAYING, 4_000L, 25_000L, concatenated)

        // a seek into another item is held back; one inside the item is counted and forwarded
        analytics.onSeekStarted(at4s, 20_000L, 4_000L)
        assertEquals(emptyList<Any>(), created)
        // 9000 stays inside itemA, so itemA's listener is created and gets a snapshot and then the
        // seek.
        analytics.onSeekStarted(at4s, 9_000L, 4_000L)
        val a = created.single().second
        assertEquals("seek:9000<-4000 PLAYING 4000/10000", a.events.last())

        // while that seek is pending, moving on to the next item is no play-through
        analytics.onProgress(snippet(Player.State.PLAYING, 11_000L, 25_000L, concatenated))
        assertEquals(listOf("snapshot PLAYING 4000/10000", "seek:9000<-4000 PLAYING 4000/10000", "reset PLAYING 10000/10000"), a.events)

        // a reset moves back without an init replay and clears pending seeks: playing on from the
        // first item is a play-through again
        analytics.onReset(snippet(Player.State.PLAYING, 1_000L, 25_000L, concatenated), true)
        analytics.onProgress(snippet(Player.State.PLAYING, 10_500L, 25_000L, concatenated))
        assertEquals(
            listOf("snapshot PLAYING 1000/10000", "reset:true PLAYING 1000/10000",
                "state:FINISHED:null FINISHED 10000/10000", "reset FINISHED 10000/10000"),
            created[2].second.events
        )
    }

    @Test
    fun aSeekIntoTheNextItemIsNoPlayThrough() {
        val created = mutableListOf<Pair<MediaItem, Recorder>>()
        val analytics = concatenatedAnalytics(created)
        analytics.onProgress(snippet(Player.State.PLAYING, 4_000L, 25_000L, concatenated))
        analytics.onSeekStarted(snippet(Player.State.PLAYING, 4_000L, 25_000L, concatenated), 20_000L, 4_000L)
        // 20000 is in itemB, where the held seek points, so itemA's listener ends with a reset and
        // no FINISHED.
        analytics.onProgress(snippet(Player.State.PLAYING, 20_000L, 25_000L, concatenated))
        assertEquals(listOf("snapshot PLAYING 4000/10000", "progress PLAYING 4000/10000", "reset PLAYING 10000/10000"),
            created.first().second.events)
    }

    @Test
    fun interceptingAnalyticsForwardsItsInterceptedSnapshotThroughTheFilter() {
        val base = Recorder()
        // The filter drops every PAUSED snippet, which removes both PAUSED events below.
        val intercepting = InterceptingAnalytics(base, { it.playerState != Player.State.PAUSED })
        // nothing is forwarded before the first snapshot
        intercepting.onProgress(snippet(Player.State.PLAYING, 1_000L))
        assertEquals(emptyList<String>(), base.events)

        intercepting.onUpdateSnapshot(snippet(Player.State.PLAYING, 2_000L))
        val shift: (EventSnippet2) -> EventSnippet2 = { it.copy(currentPositionMs = it.currentPositionMs + 100L) }
        intercepting.addInterceptors(shift)
        // the stored snapshot (re-run through the chain) goes out, not the snippet handed in
        intercepting.onProgress(snippet(Player.State.PLAYING, 9_999L))
        intercepting.removeInterceptors(shift)
        // With shift removed, this PAUSED snapshot and the PAUSED progress are filtered out, and
        // the 4000 PLAYING snapshot passes again.
        intercepting.onUpdateSnapshot(snippet(Player.State.PAUSED, 3_000L))
        intercepting.onProgress(snippet(Player.State.PAUSED, 3_000L))
        intercepting.onUpdateSnapshot(snippet(Player.State.PLAYING, 4_000L))

        // 2100 is the stored 2000 snapshot plus shift's 100; the 9999 that was handed in never
        // appears.
        assertEquals(
            listOf("snapshot PLAYING 2000/60000", "progress PLAYING 2100/60000", "snapshot PLAYING 4000/60000"),
            base.events
        )
    }

    @Test
    fun clipAnalyticsShiftsPositionsIntoTheMediaUntilTheTimelineChanges() {
        val base = Recorder()
        // The clip spans 5000–25000, so positions move up by 5000 and the duration becomes 20000.
        val clip = ClipAnalytics(base, ClippingRange(5_000L, 25_000L))
        // Before onClippingLoaded, a snippet passes through unshifted as 1000/60000.
        clip.onUpdateSnapshot(snippet(Player.State.PLAYING, 1_000L))
        clip.onClippingLoaded(snippet(Player.State.PLAYING, 1_000L), 90_000L)
        // The seek position 3000 gets the same 5000 shift and becomes 8000.
        clip.onSeekFinished(snippet(Player.State.PLAYING, 1_000L), 3_000L)
        // a loading snippet keeps its position; the clip's span is its duration either way
        clip.onUpdateSnapshot(snippet(Player.State.LOADING, 1_000L))
        // The forwarded new snippet reads LOADING 1000/20000, the last stored snapshot, not the
        // PLAYING one passed in; afterwards the 2000 snapshot goes out unshifted at 60000.
        clip.onTimelineChanged(snippet(Player.State.PLAYING, 1_000L), snippet(Player.State.PLAYING, 1_000L))
        clip.onUpdateSnapshot(snippet(Player.State.PLAYING, 2_000L))

        assertEquals(
            listOf(
                "snapshot PLAYING 1000/60000",
                "clipping:90000 PLAYING 6000/20000",
                "seeked:8000 PLAYING 6000/20000",
                "snapshot LOADING 1000/20000",
                "timeline LOADING 1000/20000",
                "snapshot PLAYING 2000/60000"
            ),
            base.events
        )
        // a clipped snippet carries the media's real duration and is not clipped twice
        val clipped = base.snippets[1]
        assertEquals(90_000L, clipped.realDurationMs)
        // Clipping an already clipped snippet returns that same instance, whatever range is given.
        assertSame(clipped, clipped.clipSnippet(ClippingRange(0L, 1_000L), 1L))
    }
}
