package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import com.google.gson.Gson
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.PlayerCachePrefs
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.analytics.pcpt.model.PctModel
import com.naver.prismplayer.analytics.pcpt.model.PctModelWrapper
import com.naver.prismplayer.analytics.pcpt.model.PlayCount
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.analytics.pcpt.model.PlayTimeData
import com.naver.prismplayer.analytics.pcpt.model.flatCallbackData
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.playTime
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.subscribeOnIo

/** Posts a report to a media's API (its address and callback data, [ApiStage.Item]) as JSON. */
internal fun ApiStage.Item.post(model: PctModel, tag: String, onError: () -> Unit = {}) =
    post(source.toString(), model, tag, onError)

/** Posts a report to [url] as JSON; [onError] when it is not sent. */
internal fun post(url: String, model: PctModel, tag: String, onError: () -> Unit = {}) {
    Http.post(
        url,
        Http.headers("application/json;charset=UTF-8"),
        model.flatCallbackData(Gson()),
        logging = tag
    ).executeAsSingle()
        .subscribeOnIo()
        .subscribe({ }, { Logger.w(tag, "send : error = ${it.message}", it); onError() })
}

/**
 * Counts a play: once a media (not an ad) has been watched for its count API's delay, its count
 * API ([com.naver.prismplayer.MediaItem.api]'s `count`) gets one [PlayCount].
 */
class PlayCountAnalytics(context: Context, private val sid: Int) : AnalyticsListener2 {
    private var counted = false

    override fun onInit(eventSnippet: EventSnippet2) {
        counted = false
    }

    override fun onProgress(eventSnippet: EventSnippet2) {
        val count = eventSnippet.mediaItem?.api?.count ?: return
        if (counted || eventSnippet.isAd || eventSnippet.watchingTimeMs < count.delay) return
        counted = true
        count.post(PlayCount(sid, count.callbackData), TAG)
    }

    private companion object {
        const val TAG = "PlayCount"
    }
}

/**
 * Reports the time a media (not an ad) was watched to its play time API
 * ([com.naver.prismplayer.MediaItem.api]'s `time`) when its playback ends: finished, stopped, failed
 * or released, or another media is loaded. A play time not sent is kept in the player's preferences
 * (`playTime`) and sent when the next media is set up.
 */
class PlayTimeAnalytics(context: Context, private val sid: Int) : AnalyticsListener2 {
    private var last: EventSnippet2? = null
    private val prefs = PlayerCachePrefs(context)

    init {
        prefs.playTime?.let { kept ->
            prefs.playTime = null
            post(kept.fullUrl, kept.data, TAG) { prefs.playTime = kept }
        }
    }

    override fun onProgress(eventSnippet: EventSnippet2) {
        if (!eventSnippet.isAd) last = eventSnippet
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        when (state) {
            Player.State.FINISHED, Player.State.STOPPED, Player.State.ERROR, Player.State.LOADING -> send(eventSnippet)
            else -> {}
        }
    }

    override fun onRelease(eventSnippet: EventSnippet2) = send(eventSnippet)

    private fun send(eventSnippet: EventSnippet2) {
        val snippet = last ?: return
        last = null
        val time = snippet.mediaItem?.api?.time ?: return
        val watched = if (eventSnippet.mediaItem === snippet.mediaItem) {
            maxOf(snippet.watchingTimeMs, eventSnippet.watchingTimeMs)
        } else snippet.watchingTimeMs
        if (watched <= 0L) return
        val playTime = PlayTime(sid, listOf(PlayTimeData(watched, time.callbackData)))
        time.post(playTime, TAG) { prefs.playTime = PctModelWrapper(time.source.toString(), playTime) }
    }

    private companion object {
        const val TAG = "PlayTime"
    }
}
