package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.DrmInfo2
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.audioplatform.AudioMediaApiKey
import com.naver.prismplayer.api.sendAudioEvent
import com.naver.prismplayer.api.sendAudioHistoryPosition
import com.naver.prismplayer.api.sendAudioHistoryRecord
import com.naver.prismplayer.api.sendAudioPlayCount
import com.naver.prismplayer.api.sendAudioPlayQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.NetworkType
import com.naver.prismplayer.utils.currentNetworkType
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single

/*
 * The audio platform's reports of an audio played ([AudioAnalytics]' parts), each to its API among the media's
 * (`api.extras` by [AudioMediaApiKey], which AudioInfoKt and AudioCloud2 put there; a media without it is not
 * reported): the play count once it plays, the play time and quality when it ends or fails, the play history (its
 * record once it plays, with the device; its position when it pauses or ends) and its play events.
 */

private const val TAG = "AudioAnalytics"

private fun EventSnippet2.api(key: String): ApiStage.Request? = mediaItem?.api?.extras?.get(key)

private val EventSnippet2.audioId: String get() = (mediaItem?.metadata?.id ?: mediaItem?.event?.id).orEmpty()

private fun ApiStage.Request.drmInfo() = DrmInfo2(body?.get("userId"), body?.get("inkey"))

private fun Single<HttpResponse>.send() {
    subscribeOnIo().subscribe({}, { Logger.e(TAG, "send : error", it) })
}

/** The play count ([AudioMediaApiKey.KEY_AUDIO_PLAY_COUNT_API]) once a media loaded plays, for the service [sid]. */
class AudioSessionAnalytics(context: Context, private val sid: String) : AnalyticsListener2 {
    private var counted = false

    override fun onInit(eventSnippet: EventSnippet2) {
        counted = false
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        if (state != Player.State.PLAYING || counted) return
        val api = eventSnippet.api(AudioMediaApiKey.KEY_AUDIO_PLAY_COUNT_API) ?: return
        counted = true
        sendAudioPlayCount(AudioLog(eventSnippet.audioId, sid), api.uri.toString(), api.hmac, api.drmInfo(), api.header.orEmpty()).send()
    }
}

/**
 * The play time and quality ([AudioMediaApiKey.KEY_AUDIO_PLAY_TIME_API]) when the media ends or fails: the time
 * listened, when it began, how long it took to start, its quality and the network it played on.
 */
class AudioPlaybackAnalytics(private val context: Context, private val sid: String) : AnalyticsListener2 {
    private var loadedAt = 0L
    private var startDelay = -1L

    override fun onInit(eventSnippet: EventSnippet2) {
        loadedAt = eventSnippet.logTime()
        startDelay = -1L
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        when (state) {
            Player.State.PLAYING -> if (startDelay < 0L) startDelay = eventSnippet.logTime() - loadedAt
            Player.State.FINISHED, Player.State.ERROR -> {
                val api = eventSnippet.api(AudioMediaApiKey.KEY_AUDIO_PLAY_TIME_API) ?: return
                val network = currentNetworkType(context).takeIf { it != NetworkType.NONE }?.name
                val log = AudioLog(
                    eventSnippet.audioId, sid, duration = eventSnippet.watchingTimeMs, it = eventSnippet.startTimeMs,
                    st = startDelay.coerceAtLeast(0L), quality = (eventSnippet.mediaItem?.streams?.firstOrNull()?.streams?.firstOrNull()?.track as? com.naver.prismplayer.player.quality.AudioTrack)?.id,
                    wt = eventSnippet.watchingTimeMs, qit = eventSnippet.startTimeMs, ns = network
                )
                sendAudioPlayQuality(log, api.uri.toString(), api.hmac, api.drmInfo(), api.header.orEmpty()).send()
            }
            else -> Unit
        }
    }
}

/** The play history's record ([AudioMediaApiKey.KEY_AUDIO_HISTORY_RECORD_API]) once a media loaded plays, with [deviceId]. */
class AudioDeviceAnalytics(private val deviceId: String) : AnalyticsListener2 {
    private var recorded = false

    override fun onInit(eventSnippet: EventSnippet2) {
        recorded = false
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        if (state != Player.State.PLAYING || recorded) return
        val api = eventSnippet.api(AudioMediaApiKey.KEY_AUDIO_HISTORY_RECORD_API) ?: return
        recorded = true
        sendAudioHistoryRecord(api.uri.toString(), api.hmac, api.body.orEmpty() + ("deviceId" to deviceId), api.header.orEmpty()).send()
    }
}

/** The play history's position ([AudioMediaApiKey.KEY_AUDIO_HISTORY_POSITION_API], s) when a media that played pauses or ends (complete). */
class AudioStateAnalytics : AnalyticsListener2 {
    private var played = false

    override fun onInit(eventSnippet: EventSnippet2) {
        played = false
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        when (state) {
            Player.State.PLAYING -> played = true
            Player.State.PAUSED, Player.State.FINISHED -> {
                if (!played) return
                val api = eventSnippet.api(AudioMediaApiKey.KEY_AUDIO_HISTORY_POSITION_API) ?: return
                sendAudioHistoryPosition(
                    api.uri.toString(), api.hmac, eventSnippet.currentPositionMs.toSeconds(), state == Player.State.FINISHED,
                    api.body.orEmpty(), api.header.orEmpty()
                ).send()
            }
            else -> Unit
        }
    }
}

/** The play events a media's playback goes through, as the audio platform's event log names them ([AudioEventAnalytics]). */
class AudioEventTracker {
    enum class EventType { PLAYING, END, STOP, ERROR, SKIP, PAUSE, SEEKING }

    companion object {
        /** The event a player's state is, none for the others. */
        fun of(state: Player.State): EventType? = when (state) {
            Player.State.PLAYING -> EventType.PLAYING
            Player.State.PAUSED -> EventType.PAUSE
            Player.State.FINISHED -> EventType.END
            Player.State.ERROR -> EventType.ERROR
            else -> null
        }
    }
}

/**
 * The play events ([AudioMediaApiKey.KEY_AUDIO_EVENT_API]: [AudioPayload], the event and the position, ms): playing,
 * pause, end and error as the player's state goes, seeking, and a stop when the player is released before the end.
 */
class AudioEventAnalytics : AnalyticsListener2 {
    private var last: AudioEventTracker.EventType? = null

    private fun send(eventSnippet: EventSnippet2, event: AudioEventTracker.EventType) {
        last = event
        val api = eventSnippet.api(AudioMediaApiKey.KEY_AUDIO_EVENT_API) ?: return
        val contentId = (eventSnippet.mediaItem?.metadata?.serviceId ?: eventSnippet.mediaItem?.event?.serviceId)?.toString().orEmpty()
        sendAudioEvent(contentId, eventSnippet.audioId, AudioPayload(event.name, eventSnippet.currentPositionMs), api.uri.toString(), api.hmac, api.header.orEmpty()).send()
    }

    override fun onInit(eventSnippet: EventSnippet2) {
        last = null
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        AudioEventTracker.of(state)?.takeIf { it != last }?.let { send(eventSnippet, it) }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long, currentPosition: Long) =
        send(eventSnippet, AudioEventTracker.EventType.SEEKING)

    override fun onRelease(eventSnippet: EventSnippet2) {
        if (last != null && last != AudioEventTracker.EventType.END) send(eventSnippet, AudioEventTracker.EventType.STOP)
    }
}
