/*
 * A Player whose values the test sets by hand: play, pause and seekTo only rewrite its own fields.
 * emit, cue, live and size pass an event to every listener added through addEventListener, so UI
 * code bound to it can be driven without a playback engine.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.live.LiveStatus

/**
 * The tests' player: its values are set by the test, play/pause/seek change them, and [emit], [live] and [size]
 * tell its listeners as a player would.
 */
class TestPlayer(override var duration: Long = 0L) : Player {
    val listeners = mutableListOf<PlayerEventListener2>()
    /**
     * The last position given to seekTo, or -1 until the first seek.
     */
    var sought = -1L
    var prepared = true
    override var state = Player.State.IDLE
    override val isPlayingAd = false
    override var isAvailable = true
    override var media: MediaItem? = null
    override var position = 0L
    override var bufferedPosition = 0L
    override var throwable: Throwable? = null
    override var isLive = false
    override fun isPrepared() = prepared
    override fun play() { state = Player.State.PLAYING }
    override fun pause() { state = Player.State.PAUSED }
    override var playWhenReady = false
    override fun load(source: MediaSource2) = Unit
    override fun seekTo(positionMs: Long): Boolean {
        sought = positionMs
        position = positionMs
        return true
    }
    override fun stop() = Unit
    override fun release() = Unit
    override fun addEventListener(listener: PlayerEventListener2) { listeners += listener }
    override fun removeEventListener(listener: PlayerEventListener2) { listeners -= listener }
    override fun setProperty(key: String, value: Any?) = Unit

    /**
     * The state is set before listeners are told, so a listener that reads player.state sees the
     * new value.
     */
    fun emit(state: Player.State) {
        this.state = state
        // It loops over a copy, so a listener that removes itself or another listener during the
        // callback does not break the iteration.
        listeners.toList().forEach { it.onStateChanged(state) }
    }

    fun cue(text: String) = listeners.toList().forEach { it.onCueText(text) }

    fun live(status: LiveStatus) = listeners.toList().forEach { it.onLiveStatusChanged(status, null) }

    fun size(width: Int, height: Int) = listeners.toList().forEach { it.onVideoSizeChanged(width, height, 0, 1f) }
}
