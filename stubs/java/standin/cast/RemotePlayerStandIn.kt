// Stand-in for the player of a cast device (a TV's receiver), which cannot be had here: it "plays" a request on
// the device by its clock alone. prepare() starts it at the request's start position, PLAYING or PAUSED by
// playWhenReady; its position moves on with the clock while it plays; its duration is unknown (0) as the request
// tells none; stop() and release() end it. It draws nothing and fetches nothing.
package standin.cast

import android.os.SystemClock
import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackRequest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.Player2
import com.naver.prismplayer.player.PlayerAction
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.audio.AudioEffectParams

class RemotePlayerStandIn : Player2 {
    /** The players the device's factory made, the last one last. */
    companion object {
        @JvmField
        val made = mutableListOf<RemotePlayerStandIn>()

        @JvmField
        val FACTORY = object : Player2.EventListener {
            override fun create(): Player2 = RemotePlayerStandIn().also { made += it }
        }
    }

    override var state = Player.State.IDLE
        set(value) {
            if (field != value) {
                field = value
                eventListener?.invoke(PlayerEvent2.StateChangedEvent(value))
            }
        }
    override var eventListener: ((PlayerEvent2) -> Unit)? = null
    override var analyticsEventListener: ((PlayerEvent) -> Unit)? = null
    override var currentStream: MediaStream? = null
    override var throwable: Throwable? = null
    override var mediaStreamSource: PlaybackRequest? = null
    override var playbackParams = PlaybackParams()
    override var playbackSpeed = 1f
    override var volume = 1f
    override var surface: Surface? = null
    override var audioEffectParams: Set<AudioEffectParams>? = null
    override val playingAd = false
    override var prepared = false

    /** The position when it last started or paused, and since when it plays (-1: it doesn't). */
    private var basePosition = 0L
    private var playingSince = -1L

    override var playWhenReady = false
        set(value) {
            basePosition = currentPosition
            field = value
            if (state == Player.State.PLAYING || state == Player.State.PAUSED) play(value)
        }

    private fun play(playing: Boolean) {
        playingSince = if (playing) SystemClock.elapsedRealtime() else -1L
        state = if (playing) Player.State.PLAYING else Player.State.PAUSED
    }

    override fun prepare(mediaStreamSource: PlaybackRequest, playbackParams: PlaybackParams, reset: Boolean) {
        this.mediaStreamSource = mediaStreamSource
        currentStream = mediaStreamSource.startStream
        basePosition = mediaStreamSource.startPosition
        prepared = true
        play(playWhenReady)
    }

    override fun selectTrack(trackType: Int, id: String?) {}

    override fun dispatchAction(action: PlayerAction) {}

    override val currentTrackMap: Map<Int, String?> get() = mediaStreamSource?.selectedTrack.orEmpty()
    override val videoWidth: Int? = null
    override val videoHeight: Int? = null
    override val contentPosition: Long get() = currentPosition
    override val contentDuration: Long get() = duration
    override val currentPosition: Long
        get() = basePosition + if (playingSince >= 0L) SystemClock.elapsedRealtime() - playingSince else 0L
    override val duration = 0L
    override val bufferedPosition: Long get() = currentPosition

    override fun seekTo(positionMs: Long) {
        basePosition = positionMs
        if (playingSince >= 0L) playingSince = SystemClock.elapsedRealtime()
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {}
    override fun isTrackDisabled(trackType: Int) = false

    override fun stop() {
        basePosition = currentPosition
        playingSince = -1L
        if (state != Player.State.IDLE) state = Player.State.STOPPED
    }

    override fun release() {
        stop()
        state = Player.State.IDLE
    }
}
