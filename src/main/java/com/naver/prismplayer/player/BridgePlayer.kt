/*
 * Wraps a local player and forwards playback calls to whichever player is active: either the local
 * one or one built by the factory passed to selectPlayer. Assigning the private player property
 * triggers transferPlayer, which does the handover. It captures the outgoing player's position,
 * state, duration and track-disabled flags, stops it, rebinds listeners, and re-prepares the saved
 * request on the incoming player. Events from the active player are relayed to this wrapper's
 * listeners, except that a disconnect error switches back to the local player. Position and
 * duration fall back to the values captured at the handover until the new player reports its own.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import kotlin.properties.Delegates
import com.naver.prismplayer.player.Player2 as Player

class BridgePlayer(private val localPlayer: Player): Player {

    companion object {
        private const val TAG = "BridgePlayer"
        const val EXTRA_PLAYBACK_TYPE = "BridgePlayer.PLAYBACK_TYPE"
    }

    /**
     * Installs listeners that relay the given player's events to this wrapper's listeners. IDLE is
     * never copied into state, so the wrapper's state only follows non-idle reports.
     */
    private fun bindListeners(player: Player) {
        player.eventListener = {

            when (it) {
                is PlayerEvent2.StateChangedEvent -> {

                    if (it.state != Player.State.IDLE) {
                        state = it.state
                    }

                    // Once the active player reports prepared, the handover fallbacks are cleared,
                    // so currentPosition and duration stop substituting the old player's values.
                    if (player.prepared) {
                        lastPlayedDuration = 0

                        lastPlayedPosition = 0
                    }
                }
                is PlayerEvent2.ErrorEvent -> {
                    // An error whose payload is a ConnectionState with DISCONNECTED status is not
                    // passed on; it switches playback back to the local player instead. Every
                    // other error is relayed.
                    if ((it.error as? ConnectionState)?.status == ConnectionState.ConnectionStatus.DISCONNECTED) {
                        //If disconnected , rollback to local playback.
                        detachPlayer()
                    } else {
                        eventListener?.invoke(it)
                    }
                }
                else -> {
                    eventListener?.invoke(it)
                }
            }
        }

        player.analyticsEventListener = {
            analyticsEventListener?.invoke(it)
        }
    }

    /**
     * Called on the outgoing player before it is stopped, so its later events are no longer
     * relayed through this wrapper.
     */
    private fun clearListeners(player: Player) {
        player.eventListener = null
        player.analyticsEventListener = null
    }

    /**
     * Emits a StateChangedEvent only when the value actually changes; setting the same state twice
     * emits nothing.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            invokeEvent(PlayerEvent2.StateChangedEvent(newValue))
        }
    }

    // Switching to another player hands the playback over to it
    private var player: Player by Delegates.observable(localPlayer) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Reassigning the same player does nothing. Otherwise transferPlayer runs after the
            // new value is stored, so calls made during the transfer, such as prepareInternal,
            // already reach newValue.
            transferPlayer(newValue, oldValue)
        }
    }

    /**
     * Holds the factory-made player so it can be released when replaced or on release; null while
     * only the local player is in use.
     */
    private var remotePlayer: Player? = null

    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    override var analyticsEventListener: ((PlayerEvent) -> Unit)? = null

    override var currentStream: MediaStream? = null
        get() = player.currentStream

    override var throwable: Throwable? = null
        get() = player.throwable

    /**
     * Set by prepare and by a handover; attachPlayer passes it to the factory so the new player is
     * built for the current request.
     */
    override var mediaStreamSource: PlaybackRequest? = null

    override var playbackParams: PlaybackParams = defaultParams()
        set(value) {
            field = value
        }

    /**
     * Speed, volume, surface and playWhenReady are stored here as well as forwarded, so
     * transferPlayer can reapply them to the next player.
     */
    override var playbackSpeed: Float = 1f
        set(value) {
            field = value
            player.playbackSpeed = value
        }

    override var volume: Float = 1f
        set(value) {
            field = value
            player.volume = value
        }

    override var surface: Surface? = null
        set(value) {
            field = value
            player.surface = value
        }

    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            player.playWhenReady = value
        }

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    private fun resetPlayingInLiveEdge() {
        playingInLiveEdge = null
    }

    /**
     * remotePlayer is still null here, so the local player is chosen. Since the observable already
     * starts with localPlayer, no transfer fires, and listeners must be bound explicitly.
     */
    init {
        player = remotePlayer ?: localPlayer
        bindListeners(player)
    }

    /**
     * Last LIVE_EDGE value from dispatchAction; null until one arrives and reset by prepare, stop
     * and release.
     */
    private var playingInLiveEdge: Boolean? = null
    /**
     * Captured from the outgoing player at a handover and read by currentPosition and duration
     * while the new player still reports zero or less.
     */
    private var lastPlayedPosition: Long = 0
    private var lastPlayedDuration: Long = 0

    override val playingAd: Boolean = false

    override var prepared: Boolean = false
        get() = player.prepared

    @Synchronized
    private fun attachPlayer(factory: Player.EventListener) {
        Logger.e(TAG, "attachPlayer: factory = $factory")

        // Registers the new player as remote, releasing any earlier remote player, and then makes
        // it active, which starts the handover.
        factory.createForSource(mediaStreamSource).also {
            Logger.e(TAG, "attachPlayer : remote player")

            setRemotePlayer(it)
            player = it
        }
    }

    @Synchronized
    private fun detachPlayer() {
        Logger.e(TAG, "detachPlayer")

        // The switch happens before the remote reference is cleared, so the transfer reads its
        // snapshot from the remote player while it is still held.
        player = localPlayer
        setRemotePlayer(null)
    }

    private fun transferPlayer(newPlayer: Player, oldPlayer: Player) {
        val positionMs = oldPlayer.currentPosition
        val playbackState = oldPlayer.state
        val duration = oldPlayer.duration
        // Disabled flags for track types 0, 1 and 2 are taken before the old player stops, then
        // reapplied to the new player after prepare.
        val trackDisabledMap = mapOf(
                0 to oldPlayer.isTrackDisabled(0),
            1 to oldPlayer.isTrackDisabled(1),
            2 to oldPlayer.isTrackDisabled(2)
        )

        clearListeners(oldPlayer)

        val request = oldPlayer.mediaStreamSource?.copyWith()
        val isLive = request?.isLive == true
        val hasVideoTrack = isLive && request?.meta?.hasVideoTrack == true
        // Example: a live request with a video track, a playback state and playingInLiveEdge true
        // gives true; the same stream with playingInLiveEdge null gives false.
        val resumeAtLiveEdge = isLive && hasVideoTrack
                &&
                playbackState.isPlaybackState() && playingInLiveEdge == true

        // The local player is only stopped, because it can become active again; any other outgoing
        // player is also released.
        oldPlayer.stop()
        if (oldPlayer != localPlayer) {
            oldPlayer.release()
        }

        bindListeners(newPlayer)

        if (surface != null) {
            newPlayer.surface = surface
        }

        newPlayer.playbackSpeed = playbackSpeed

        Logger.e(TAG, "setPlayer: state = $playbackState positionMs = $positionMs , duration $duration ")

        // Playback restarts only if the old player was in a playback state; otherwise the new
        // player is bound but left unprepared.
        if (playbackState.isPlaybackState()) {
            newPlayer.playWhenReady = playWhenReady
            lastPlayedPosition = positionMs
            lastPlayedDuration = duration
            state = Player.State.BUFFERING

            request?.also { mediaRequest ->
                mediaStreamSource = mediaRequest
                // Example: a live stream with video at 42000 ms that is not at the live edge
                // resumes at 42000. A live stream without video starts at 0, and so does any
                // position of zero or less.
                mediaRequest.startPosition = when {
                    positionMs <= 0 -> 0
                    isLive && (!hasVideoTrack || resumeAtLiveEdge) -> 0
                    else -> positionMs
                }

                // Passes reset as false, and player already refers to newPlayer here. The frame
                // event carries 1 for a non-local player and 0 for the local one, matching
                // EXTRA_PLAYBACK_TYPE.
                prepareInternal(mediaRequest, playbackParams, false)
                rebaseTrackDisabled(newPlayer, trackDisabledMap)
                invokeEvent(PlayerEvent2.RenderedFirstFrameEvent(if (newPlayer != localPlayer) 1 else 0))
            }
        }
    }

    private fun prepareInternal(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) {
        player.prepare(mediaStreamSource, playbackParams, reset)
    }

    /**
     * Releases the previously stored remote player, if any, before storing the new one.
     */
    private fun setRemotePlayer(player: Player?) {
        remotePlayer?.release()
        remotePlayer = player
    }

    /**
     * Request and params are kept so a later attachPlayer or handover can reuse them.
     */
    override fun prepare(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) {
        Logger.e(TAG, "prepare")
        resetPlayingInLiveEdge()

        this.mediaStreamSource = mediaStreamSource
        this.playbackParams = playbackParams

        prepareInternal(mediaStreamSource, playbackParams, reset)
    }

    override fun selectPlayer(factory: Player.EventListener?) {
        Logger.e(TAG, "selectPlayer: factory=$factory")
        // A null factory returns playback to the local player.
        factory?.also { attachPlayer(it) } ?: detachPlayer()
    }

    override fun selectTrack(trackType: Int, id: String?) {
        updateSelectedTrack(trackType, id)

        player.selectTrack(trackType, id)
    }

    override fun dispatchAction(action: PlayerAction) {
        when (action.name) {
            "LIVE_EDGE" -> {
                // A non-Boolean value stores null, which rules out resuming at the live edge on
                // the next handover; the action is always forwarded.
                playingInLiveEdge = action.value as? Boolean
            }
        }
        player.dispatchAction(action)
    }

    override fun getExtra(key: String): Any? {
        return when (key) {
            // Reports 1 while a non-local player is active and 0 for the local one.
            EXTRA_PLAYBACK_TYPE -> if (player != localPlayer) 1 else 0
            else -> super.getExtra(key)
        }
    }

    override val currentTrackMap: Map<Int, String?>
        get() = player.currentTrackMap

    override val videoWidth: Int?
        get() = player.videoWidth

    override val videoHeight: Int?
        get() = player.videoHeight
    override val contentPosition: Long
        get() = currentPosition

    override val contentDuration: Long
        get() = duration

    override val currentPosition: Long
        get() = if (player.contentPosition > 0) player.currentPosition else lastPlayedPosition

    override val duration: Long
        get() = if (player.duration > 0) player.duration else lastPlayedDuration

    override fun seekTo(positionMs: Long) {
        Logger.e(TAG, "seekTo : positionMs = $positionMs")

        player.seekTo(positionMs)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }

    override fun isTrackDisabled(trackType: Int): Boolean = player.isTrackDisabled(trackType)

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override fun release() {
        Logger.e(TAG, "release :")
        // Releases both the local and the stored remote player and clears the handover fallbacks.
        resetPlayingInLiveEdge()
        localPlayer.release()
        setRemotePlayer(null)
        this.throwable = null
        lastPlayedPosition = 0
        lastPlayedDuration = 0
    }

    override fun stop() {
        Logger.e(TAG, "stop :")
        player.stop()
        // Stops only the active player and forgets the live-edge flag, so a later handover will
        // not resume at the live edge.
        resetPlayingInLiveEdge()
    }

    /**
     * Wraps each player from the given factory in a BridgePlayer; createForSource ignores the
     * request and calls create.
     */
    class BridgePlayerFactory(private val playerFactory: Player.EventListener): Player.EventListener {
        override fun create(): Player {
            return BridgePlayer(playerFactory.create())
        }

        override fun createForSource(mediaStreamSource: PlaybackRequest?): Player {
            return create()
        }
    }
}
