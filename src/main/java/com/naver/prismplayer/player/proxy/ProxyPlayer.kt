package com.naver.prismplayer.player.proxy

import android.content.Context
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.DefaultPlayer
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackRequest
import com.naver.prismplayer.player.Player2
import com.naver.prismplayer.player.PlayerEvent2

/**
 * A player in front of an inner engine player ([innerPlayer]), to which it hands everything but
 * the start of a stream: [prepare] keeps the request and its params and [load]s it, and [load]
 * starts it the subclass's way ([startStream]). [dataInterceptors] are the ones it was made with.
 */
abstract class ProxyPlayer(
    protected val context: Context,
    private val innerPlayer: DefaultPlayer,
    protected val dataInterceptors: List<DataInterceptor>? = null
) : Player2 by innerPlayer {
    private var source: PlaybackRequest? = null

    private var params: PlaybackParams? = null

    fun innerPlayer(): DefaultPlayer = innerPlayer

    fun currentSource(): PlaybackRequest? = source

    fun currentPlaybackParams(): PlaybackParams = params ?: playbackParams

    fun eventListener(): ((PlayerEvent2) -> Unit)? = eventListener

    fun isPrepared(): Boolean = prepared

    override fun prepare(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) {
        source = mediaStreamSource
        params = playbackParams
        load(mediaStreamSource, playbackParams, reset)
    }

    fun load(proxyStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) =
        startStream(proxyStreamSource, playbackParams, reset)

    protected abstract fun startStream(proxyStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean)

    override fun release() {
        source = null
        innerPlayer.release()
    }
}
