package com.naver.prismplayer.analytics

import com.google.gson.Gson
import com.naver.prismplayer.analytics.qoe.QoeSnapshot
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException

/**
 * Reports what [collector] kept of a media's playback (time playing and buffering, rebufferings, seeks: its JSON) to
 * the player's log, under the collector's name, when playback ends (finished, stopped, failed) or the player is
 * released; an empty snapshot is not reported. The log goes where the [Logger]'s printer sends it.
 */
class QoeSnapshotReporter(private val collector: QoeSnapshotCollector) : AnalyticsListener2 {
    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        if (state == Player.State.FINISHED || state == Player.State.STOPPED || state == Player.State.ERROR) report(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet2) = report(eventSnippet)

    private fun report(eventSnippet: EventSnippet2) {
        val snapshot = collector.take(eventSnippet).takeIf { it != QoeSnapshot() } ?: return
        Logger.i(collector.name, Gson().toJson(snapshot))
    }
}
