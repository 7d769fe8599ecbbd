package com.naver.prismplayer.live

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.player.Player
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A live cloud live's status source: while started and not paused it asks the live's polling-status API (the media's
 * `pollingStatusApi`) every [Gpop.liveCallIntervalAtStarting] seconds and hands each answer (its status, playable
 * status and traffic throttling) to the player bound to it ([LiveProvider.ACTION_BIND_PLAYER]; `updateLiveStatus`: the status comes back here through
 * [MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS] and is published, the traffic params go to the player's strategy).
 */
class LiveCloudProvider : BaseLiveProvider() {
    private var player: Player? = null
    private val handler = Handler(Looper.getMainLooper())
    private var media: MediaItem? = null
    private var call: Disposable? = null

    private val poll = object : Runnable {
        override fun run() {
            val uri = media?.api?.pollingStatusApi?.uri ?: return
            call = Single.fromCallable { uri.httpGet(connectTimeoutMillis = LiveProvider.API_POLLING_TIMEOUT_MILLIS,
                readTimeoutMillis = LiveProvider.API_POLLING_TIMEOUT_MILLIS, logging = "LiveCloudProvider").execute().body.orEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ player?.updateLiveStatus(it) }, { publishError(it) })
            handler.postDelayed(this, Gpop.liveCallIntervalAtStarting.coerceAtLeast(1) * 1000L)
        }
    }

    override fun onStart(media: MediaItem) {
        this.media = media
    }

    override fun onResume() {
        handler.removeCallbacks(poll)
        handler.post(poll)
    }

    override fun onPause() {
        handler.removeCallbacks(poll)
        call?.dispose()
    }

    override fun onStop(playbackFinished: Boolean) {
        media = null
    }

    override fun update() = publish()

    override fun command(action: String, argument: Any?) {
        if (action == LiveProvider.ACTION_BIND_PLAYER) player = argument as? Player
        if (action == MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS) {
            (argument as? MutableLiveProvider.Param)?.let { param -> param.liveStatus?.let { publish(it, param.extra) } }
        }
    }
}
