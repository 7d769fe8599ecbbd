/*
 * Runs playback through a ProxyPlayer wrapped around a DefaultPlayer, and loads stream requests
 * directly on the inner player. Track selection is handled per track type. Each selection is
 * stored with updateSelectedTrack and usually announced as a TrackSelected event. Some types also
 * reload the current source at the saved position, or pass the choice on to the parent class.
 * Selections are dropped when there is no current source or the player is not prepared.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.player.proxy.ProxyPlayer
import com.naver.prismplayer.player.PlayerEvent2 as PlayerEvent

class ProxyStreamPlayer(
    context: Context,
    audioFocusHandler: AudioFocusHandler?,
    dataInterceptors: List<DataInterceptor>? = null
) : ProxyPlayer(
    context,
    DefaultPlayer(context, audioFocusHandler),
    dataInterceptors = dataInterceptors
) {

    override fun startStream(
        proxyStreamSource: PlaybackRequest,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        // Loads the request on innerPlayer() rather than through this proxy's own load.
        innerPlayer().load(proxyStreamSource, playbackParams, reset)
    }

    private fun reselectTrack(source: PlaybackRequest, id: String) {
        // Searches every stream set for the first stream that has not ended and whose id matches;
        // if there is none, nothing is reloaded.
        val targetStream = source
            .streamSets
            .asSequence()
            .flatMap { it.streams.asSequence() }
            .filter { it.isEnded.not() }
            .firstOrNull {
                it.id == id
            } ?: return

        // The position is saved before the reload so the player can seek back to the same point
        // afterwards.
        val currentPosition = currentPosition
        load(
            source,
            currentPlaybackParams(),
            false
        )
        seekTo(currentPosition)
    }

    override fun selectTrack(trackType: Int, id: String?) {
        val proxyStreamSource = currentSource() ?: return

        // Prepared 가 아니면 Ignore
        isPrepared() || return

        fun notify(trackType: Int, id: String?) {
            eventListener()?.invoke(
                PlayerEvent.TrackSelected(trackType, id)
            )
        }

        // Types 1 and 3 only record and announce the selection. Type 0 also reloads the source,
        // and type 2 delegates to ProxyPlayer.selectTrack. Any other type is ignored.
        when (trackType) {
            1,
            3 -> {
                updateSelectedTrack(trackType, id)
                notify(trackType, id)
            }
            0 -> {
                updateSelectedTrack(trackType, id)
                // A null id is still recorded, but it triggers neither a reload nor an event.
                if (id != null) {
                    reselectTrack(proxyStreamSource, id)
                    notify(trackType, id)
                }
            }
            2 -> {
                updateSelectedTrack(trackType, id)
                super.selectTrack(trackType, id)
                notify(trackType, id)
            }
        }
    }

    /**
     * Builds a fresh ProxyStreamPlayer on every call from the stored constructor arguments.
     */
    class Factory(
        private val context: Context,
        private val audioFocusHandler: AudioFocusHandler? = null,
        private val dataInterceptors: List<DataInterceptor>? = null
    ) : Player2.EventListener {
        override fun create(): Player2 =
            ProxyStreamPlayer(
                context,
                audioFocusHandler,
                dataInterceptors
            )

        /**
         * The given request is ignored; this behaves exactly like create().
         */
        override fun create(mediaStreamSource: PlaybackRequest?): Player2 =
            create()
    }
}
