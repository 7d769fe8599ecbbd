package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.player.Player

/** What the player did since the last QoE log: time playing and buffering (ms), rebufferings and seeks. */
data class QoeSnapshot(
    @Expose @SerializedName("pt") val playingTimeMs: Long = 0L,
    @Expose @SerializedName("bt") val bufferingTimeMs: Long = 0L,
    @Expose @SerializedName("bc") val bufferingCount: Int = 0,
    @Expose @SerializedName("sc") val seekCount: Int = 0
) {
    fun print(simple: Boolean = false) = printObject("QoeSnapshot", simple) {
        print("playingTimeMs: $playingTimeMs, bufferingTimeMs: $bufferingTimeMs")
        print("bufferingCount: $bufferingCount, seekCount: $seekCount")
    }
}

/**
 * Adds up, from the player's events, what goes into each QoE log's incremental snapshot; [take] hands it over and
 * starts again.
 */
class QoeSnapshotCollector @JvmOverloads constructor(val name: String = QoeAnalytics.TAG) : AnalyticsListener2 {
    private var snapshot = QoeSnapshot()
    private var state = Player.State.IDLE
    private var since = 0L

    /** The snapshot up to [eventSnippet]'s time; the next one starts from there. */
    fun take(eventSnippet: EventSnippet2): QoeSnapshot {
        account(eventSnippet, state)
        return snapshot.also { snapshot = QoeSnapshot() }
    }

    override fun onInit(eventSnippet: EventSnippet2) {
        snapshot = QoeSnapshot()
        state = eventSnippet.playerState
        since = eventSnippet.logTime()
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: com.naver.prismplayer.player.PrismPlayerException?) {
        account(eventSnippet, state)
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) {
        snapshot = snapshot.copy(seekCount = snapshot.seekCount + 1)
    }

    private fun account(eventSnippet: EventSnippet2, next: Player.State) {
        val now = eventSnippet.logTime()
        val spent = (now - since).coerceAtLeast(0L)
        snapshot = when (state) {
            Player.State.PLAYING -> snapshot.copy(playingTimeMs = snapshot.playingTimeMs + spent)
            Player.State.BUFFERING, Player.State.INITIAL_BUFFERING -> snapshot.copy(bufferingTimeMs = snapshot.bufferingTimeMs + spent)
            else -> snapshot
        }
        if (next == Player.State.BUFFERING && state != Player.State.BUFFERING) snapshot = snapshot.copy(bufferingCount = snapshot.bufferingCount + 1)
        state = next
        since = now
    }
}
