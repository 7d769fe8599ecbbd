package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.google.gson.GsonBuilder
import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.ErrorInterceptor

/**
 * The QoE reporter [QoeAnalytics] wraps. A media's QoE policy is its play info's (`tId`, `transactionCreatedTime`,
 * `stat-policy`, in the media's `api.poll`), else the policy API's at [overridePolicyApiUri]. It keeps the player's
 * events (playback status, buffering, seeks, errors, each at its time and media time) and sends them as a [Log] to
 * the policy's "quality" address when playback passes each second of its time table and when it finishes, stops or
 * is released, and each error at once to its "error" address; each log carries the period's order and times, the
 * transaction, media, player, client, user and screen, and [snapshotCollector]'s incremental snapshot.
 */
internal class QoeAnalyticsImpl(
    context: Context,
    private val age: Int?,
    private val gender: String?,
    private val stid: String?,
    private val bCookie: String?,
    private val sid: Int,
    @Suppress("unused") private val apiStage: ApiStage,
    private val overridePolicyApiUri: String?,
    private val snapshotCollector: QoeSnapshotCollector?
) : AnalyticsListener2 {
    private val metrics = context.resources.displayMetrics
    private var policy: Policy? = null
    private var media: MediaItem? = null
    private val events = mutableListOf<Event>()
    private var logOrder = 0
    private var mediaLogOrder = 0
    private var logStartTime = 0L
    private var mediaStartTime = 0L
    private var initialStatus: Status? = null
    private var nextTimeTable = 0
    private var buffering = false

    override fun onInit(eventSnippet: EventSnippet2) {
        media = eventSnippet.mediaItem
        events.clear()
        mediaLogOrder = 0
        nextTimeTable = 0
        buffering = false
        startPeriod(eventSnippet)
        policy = media?.api?.poll?.qoePolicy
        if (policy == null && overridePolicyApiUri != null) {
            val forMedia = media
            QoeApi.policy(overridePolicyApiUri, QoeAnalytics.TAG.lowercase())
                .subscribe({ if (media === forMedia) policy = it }, { Logger.w(QoeAnalytics.TAG, "no QoE policy", it) })
        }
        add(eventSnippet) { it.initialLoading() }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        if (media == null) return
        add(eventSnippet, SetPlaybackStatus(state.name))
        val nowBuffering = state == Player.State.BUFFERING || state == Player.State.INITIAL_BUFFERING
        if (nowBuffering != buffering) add(eventSnippet, if (nowBuffering) BufferingTimeReset else BufferingStart)
        buffering = nowBuffering
        when (state) {
            Player.State.PLAYING, Player.State.PAUSED -> if (events.none { it.name == "il" && it.value == "END" }) add(eventSnippet) { it.initialLoading(true) }
            Player.State.ERROR -> if (exception != null) {
                add(eventSnippet, SetError(exception))
                send(eventSnippet, "error")
            }
            Player.State.FINISHED, Player.State.STOPPED -> send(eventSnippet, "quality")
            else -> {}
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) = add(eventSnippet, SeekStarter(eventSnippet.currentPositionMs))

    override fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) = add(eventSnippet, SeekEndSetter)

    override fun onVideoTrackChanged(eventSnippet: EventSnippet2) = add(eventSnippet, AbrStateSetter(eventSnippet))

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet2) = add(eventSnippet, SetPlaybackRate(eventSnippet))

    override fun onErrorRecovered(eventSnippet: EventSnippet2, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) =
        add(eventSnippet, ErrorRecovery(error))

    /** A "quality" log once playback passes the next second of the policy's time table. */
    override fun onProgress(eventSnippet: EventSnippet2) {
        val table = policy?.tracking?.statPolicy?.firstOrNull { it.type == "quality" }?.timeTable ?: return
        var due = false
        while (nextTimeTable < table.size && eventSnippet.realTimeMs >= table[nextTimeTable] * 1000L) {
            nextTimeTable++
            due = true
        }
        if (due) send(eventSnippet, "quality")
    }

    override fun onRelease(eventSnippet: EventSnippet2) {
        if (events.isNotEmpty()) send(eventSnippet, "quality")
        media = null
    }

    private fun startPeriod(eventSnippet: EventSnippet2) {
        logStartTime = eventSnippet.logTime()
        mediaStartTime = eventSnippet.currentPositionMs
        initialStatus = Status(eventSnippet.playerState.name)
    }

    /** An event at the snippet's time and media time; a status replaces the same status set within a second. */
    private fun add(eventSnippet: EventSnippet2, set: (Event) -> Unit) {
        val event = Event(logTime = eventSnippet.logTime(), mediaTime = eventSnippet.currentPositionMs).also(set)
        if (event.eventType == "STATUS") events.removeAll(SameEventWithinSecond(event))
        events += event
    }

    /** The period's events as a log to the policy's address of [type]; the next period starts. */
    private fun send(eventSnippet: EventSnippet2, type: String) {
        val policy = policy ?: return
        val url = policy.tracking.statPolicy.firstOrNull { it.type == type }?.url ?: return
        val media = media
        val data = LogData(
            logInfo = LogInfo(++logOrder, logStartTime, eventSnippet.logTime(), ++mediaLogOrder, mediaStartTime, eventSnippet.currentPositionMs),
            transactionInfo = TransactionInfo(policy.tid, policy.createdTime, media?.mediaMeta?.user?.takeIf { it != 0 }, null, null),
            mediaInfo = MediaInfo(media?.event?.id, eventSnippet.mediaItem?.isLive ?: false, eventSnippet.durationMs),
            playerInfo = PlayerInfo(sid),
            clientInfo = ClientInfo(),
            customInfo = media?.event?.broadcastId?.let { CustomInfo(it) },
            userInfo = if (listOf(age, gender, stid, bCookie).any { it != null }) UserInfo(age, gender, stid, bCookie) else null,
            screenInfo = ScreenInfo(metrics.widthPixels, metrics.heightPixels),
            initialStatus = initialStatus,
            snapshotStatus = Snapshot(eventSnippet.playerState.name, eventSnippet.currentPositionMs, eventSnippet.bufferedPositionMs),
            eventList = events.toList(),
            incrementalSnapshot = snapshotCollector?.take(eventSnippet)
        )
        events.clear()
        startPeriod(eventSnippet)
        val log = Log(logDataList = listOf(data))
        if (QoeAnalytics.DEBUG) log.print()
        QoeApi.send(url, GSON.toJson(log)).subscribe({}, { Logger.w(QoeAnalytics.TAG, "QoE log not sent", it) })
    }

    private companion object {
        val GSON = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }
}
