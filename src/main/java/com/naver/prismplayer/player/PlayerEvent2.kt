package com.naver.prismplayer.player

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.videoadvertise.AdEvent as AdEventData

/**
 * What an engine-level player ([Player2]) tells its [Player2.eventListener]; the player's
 * `*Action` classes hand each kind on to a [PlayerEventListener2].
 */
sealed class PlayerEvent2 {
    class StateChangedEvent(val state: Player.State) : PlayerEvent2()

    class ErrorEvent(val error: Throwable) : PlayerEvent2()

    /**
     * An error an [ErrorInterceptor] took up, as the analytics hear it (onInterceptError, onErrorRecovered):
     * [type] is the retry count, [code] how long (ms) the error has lasted, [message] the interceptor.
     */
    class ErrorInfo(val error: Throwable, val type: Int, val code: Long, val message: ErrorInterceptor) : PlayerEvent2()

    /** The first frame is drawn: 1 on a remote player, 0 on the local one. */
    class RenderedFirstFrameEvent(val playbackType: Int) : PlayerEvent2()

    class SeekStartedEvent(val position: Long, val currentPosition: Long) : PlayerEvent2()

    class SeekFinishedEvent(val position: Long) : PlayerEvent2()

    class AudioFocusEvent(val focusChange: Int) : PlayerEvent2()

    class AudioSessionEvent(val audioSessionId: Int) : PlayerEvent2()

    class MetadataEvent(val metadata: List<Metadata>) : PlayerEvent2()

    class DimensionEvent(val dimension: MediaDimension) : PlayerEvent2()

    class AdEvent(val adEvent: AdEventData) : PlayerEvent2()

    class VideoSizeEvent(
        val width: Int,
        val height: Int,
        val unappliedRotationDegrees: Int,
        val pixelWidthHeightRatio: Float
    ) : PlayerEvent2()

    class CueTextEvent(val text: String) : PlayerEvent2()

    class LiveLatencyEvent(val latency: LiveLatencyMode, val detail: String) : PlayerEvent2()

    /** A track of [trackType] was selected ([Player2.selectTrack]). */
    class TrackSelected(val trackType: Int, val id: String?) : PlayerEvent2()
}
