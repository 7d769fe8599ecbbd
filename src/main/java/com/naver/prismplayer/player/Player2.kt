package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffectParams

/**
 * The engine-level player: it plays a [PlaybackRequest] (a loaded media's streams, as
 * [createConfiguration] makes it) with its [PlaybackParams] and tells [eventListener] of its
 * [PlayerEvent2]s (states, errors, video size, cues) and [analyticsEventListener] of its
 * [PlayerEvent]s. [DefaultPlayer] plays on ExoPlayer; [BridgePlayer] hands the playback between a
 * local one and a remote one (a cast device's, made by a [EventListener] factory).
 */
interface Player2 {
    typealias State = Player.State

    typealias PlaybackState = Player.State

    var state: State

    var eventListener: ((PlayerEvent2) -> Unit)?

    var analyticsEventListener: ((PlayerEvent) -> Unit)?

    /** The events' handler as the extensions and [ErrorHandlingPlayer] name it: [eventListener]. */
    val eventHandler: ((PlayerEvent2) -> Unit)?
        get() = eventListener

    /** Where [sendLog] writes; none by default. */
    val logHandler: ((PlayerMessage) -> Unit)?
        get() = null

    /** The stream playing. */
    var currentStream: MediaStream?

    var throwable: Throwable?

    /** Keeps what stopped the player; [ErrorHandlingPlayer.onError] records it before telling it. */
    fun setError(throwable: Throwable?) {
        this.throwable = throwable
    }

    /** The request prepared, also named [playbackRequest]. */
    var mediaStreamSource: PlaybackRequest?

    val playbackRequest: PlaybackRequest?
        get() = mediaStreamSource

    var playbackParams: PlaybackParams

    /** What the request's load asks of the player ([PlaybackRequest.options]: its cache mode and key). */
    val options: PlayerOptions
        get() = playbackRequest?.options ?: PlayerOptions()

    var playbackSpeed: Float

    var volume: Float

    var surface: Surface?

    var playWhenReady: Boolean

    var audioEffectParams: Set<AudioEffectParams>?

    val playingAd: Boolean

    /** Whether the request has been ready to play (it may have played to its end). */
    var prepared: Boolean

    /** Plays [mediaStreamSource] from its start position; [reset] drops what the previous one left. */
    fun prepare(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean)

    /** Plays on a player of [factory] from where this one is; null comes back to this one. */
    fun selectPlayer(factory: EventListener?) {}

    /** Plays the track [id] of [trackType] (0 video, 1 audio, 2 text, 3 other); null selects none. */
    fun selectTrack(trackType: Int, id: String?)

    fun dispatchAction(action: PlayerAction) {}

    fun getExtra(key: String): Any? = null

    /** The tracks selected, by type. */
    val currentTrackMap: Map<Int, String?>

    val videoWidth: Int?

    val videoHeight: Int?

    val contentPosition: Long

    val contentDuration: Long

    val currentPosition: Long

    val duration: Long

    val bufferedPosition: Long

    fun seekTo(positionMs: Long)

    fun setTrackDisabled(trackType: Int, disabled: Boolean)

    fun isTrackDisabled(trackType: Int): Boolean

    fun stop()

    fun release()

    /**
     * Makes players: [create] one, or one for the request it is to play ([createForSource]); the
     * other names call these.
     */
    interface EventListener {
        fun create(): Player2 = createPlayer()

        fun createPlayer(): Player2 = create()

        fun createForSource(mediaStreamSource: PlaybackRequest?): Player2 = create(mediaStreamSource)

        fun create(mediaStreamSource: PlaybackRequest?): Player2 = createOrDefault(mediaStreamSource)

        fun createOrDefault(mediaStreamSource: PlaybackRequest?): Player2 = create()
    }
}

/** [Player2.rebaseTrackDisabled] of [player] (a player switched to). */
internal fun rebaseTrackDisabled(player: Player2, trackDisables: Map<Int, Boolean>) = player.rebaseTrackDisabled(trackDisables)

/** An action given to the player ([Player2.dispatchAction]): its name and value. */
class PlayerAction(val name: String, val value: Any? = null, val needSynchronized: Boolean = false)

/** What the player writes to its [Player2.logHandler]. */
sealed class PlayerMessage {
    class Log(val message: String, val level: Int) : PlayerMessage()
}

/**
 * A remote player's connection, told as its error: [ConnectionStatus.DISCONNECTED] brings
 * [BridgePlayer] back to the local player.
 */
class ConnectionState(val status: ConnectionStatus) : Exception("connection $status") {
    enum class ConnectionStatus { CONNECTED, DISCONNECTED }
}
