/*
 * Defines the contract for live status sources. Observers subscribe and then receive status
 * updates or errors. The player drives start, stop, update and pause, and may send commands keyed
 * by string, which providers ignore by default.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.utils.Cancelable

interface LiveProvider {
    interface Observer {
        /**
         * @param liveStatus 라이브 플레이어에 필요한 최소한의 현재 상태
         * @param extra 각 provider의 고유한 확장 상태
         */
        fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?)

        fun onError(e: Throwable)
    }

    companion object {
        const val ACTION_BIND_PLAYER = "ACTION_BIND_PLAYER"
        const val ACTION_SET_QUALITY = "ACTION_SET_QUALITY"

        const val API_POLLING_TIMEOUT_MILLIS = 5000
    }

    var paused: Boolean

    fun subscribe(observer: Observer): Cancelable

    fun start(media: MediaItem)

    fun stop(playbackFinished: Boolean = false)

    fun update()

    fun command(action: String, argument: Any? = null) {}
}
