package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

interface PlayerEventListener2 {
    /**
     * 플레이어의 상태가 변경되었을 때 호출되며 ui에서 사용할
     */
    fun onStateChanged(state: Player.State) {}

    /**
     * At the time that onLoaded is called, valuables related to media file was prepared (eg. duration, dimension or etc..)
     */
    fun onLoaded() {}

    /**
     * 플레이어의 재생 진행상태값을 전달합니다.
     */
    fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {}

    /**
     * 플레이어의 오디오세션아이디를 전달합니다.
     */
    fun onAudioSessionId(audioSessionId: Int) {}

    /**
     * 플레이어의 화면 크기(dimension, rotation)가 변경되었을 때 호출됩니다.
     */
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

    /**
     * 플레이어의 비디오 화면 크기가 변경되었을 때 호출됩니다.
     */
    fun onDimensionChanged(dimension: MediaDimension) {}

    /**
     * 현재 재생되는 미디어의 메타데이터가 갱신되었을 때 호출됩니다.
     */
    fun onMetadataChanged(metadata: List<Metadata>) {}

    fun onMultiTrackChanged(multiTrack: MultiTrack) {}

    /**
     * 재생에 필요한 청크가 버퍼에 채워지고 재생이 시작되었을 때 호출됩니다.
     */
    fun onPlayStarted() {}

    /**
     * 현재 재생되는 미디어의 자막 텍스트가 변경되었을 때 호출됩니다.
     */
    fun onMediaTextChanged(mediaText: MediaText?) {}

    fun onVideoTrackChanged(videoTrack: VideoTrack2) {}

    /**
     * 플레이어의 화면품질이 변경되었을 때 호출됩니다.
     *
     * use [VideoTrack2] instead of
     * */
    @Deprecated(message = "use [onVideoTrackChanged]")
    fun onVideoQualityChanged(videoQuality: VideoTrack) {}

    /**
     * 플레이어의 오디오트랙이 변경되었을 때 호출됩니다.
     */
    fun onAudioTrackChanged(audioTrack: AudioTrack) {}

    /**
     * 플레이어의 배속이 변경이되었을 때 호출됩니다.
     */
    fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {}

    fun onPlaybackSpeedChanged(playbackSpeed: Int) {}

    /**
     * is called at the time when buffering for seek has been finished and ready to play
     */
    fun onSeekFinished(position: Long, isSeekByUser: Boolean) {}

    /**
     * 플레이어의 시간(currentPosition)변경을 요청하면 호출됩니다.
     *
     * @param targetPosition [Seek] 로 이동할 position
     * @param currentPosition [Seek] 시작시점의 position
     * @param isSeekByUser play 중 seekbar 드래그와 같은 사용자의 command 에 의해 seek 가 일어나면 true, 내부적으로 seek 가 일어나면 false 를 전달합니다.
     */
    fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) = Unit

    @Deprecated(
        "Deprecated since 2.26.x",
        ReplaceWith("fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean)")
    )
    fun onSeekStarted(position: Long, isSeekByUser: Boolean) = Unit

    /**
     * 플레이어의 sei 가 전달될 때 호출됩니다.
     */
    fun onCueText(text: String) {}

    /**
     * 플레이어가 타임라인을 변경해야 할 때 호출됩니다. (e.g. 광고가 시작되거나 종료되었을 때)
     */
    fun onTimelineChanged(isPlayingAd: Boolean) {}

    fun onAdEvent(event: AdEvent) {}

    /**
     * 라이브 레이턴시모드가 변경되었을 때 호출됩니다.
     */
    fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String = "") {}

    /**
     * 라이브 모드가 변경 될 때 호출됩니다.
     */
    fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {}

    /**
     * 라이브 메타데이터가 변경 될 때 호출됩니다.
     */
    fun onLiveMetadataChanged(metadata: Any?) {}

    fun onRenderedFirstFrame() {}

    /**
     * 플레이어 에러 발생시.
     * It can be called in case of Player related errors. ex. DecoderNotFound, keyLoadError, ...
     */
    fun onError(e: PrismPlayerException) {}

    /**
     * AudioFocus 를 획득, 유실했을 때 Audiofocus 상태값을 전달합니다. flag is "AudioManager.AUDIOFOCUS_*"
     */
    fun onAudioFocusChange(state: Int) {}

    fun onPrivateEvent(action: String, data: Any?) {}


    /**
     * This set is a listener itself and fans every callback out to its members. Events raised on
     * it while a delivery is still in progress are deferred rather than nested.
     */
    class ListenerSet @JvmOverloads constructor(
        private val trace: Boolean = true
    ) : CopyOnWriteArraySet<PlayerEventListener2>(), PlayerEventListener2 {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * The queue is FIFO: pairs of a tag used for logging and the call to make on each
         * listener.
         */
        private val pendingDispatches = LinkedList<Pair<String, (PlayerEventListener2) -> Unit>>()
        private var dispatchTag = ""
        private var dispatchTime = 0L

        // Events raised while another event is being delivered are queued and flushed later on the main thread.
        private fun dispatch(tag: String, delayed: Boolean = false, action: (PlayerEventListener2) -> Unit) {
            // A non-empty dispatchTag means a listener is being called right now, usually because
            // it raised another event on this set. The new event is queued instead of being
            // delivered inside that callback, so every listener sees events in the order they were
            // raised.
            if (dispatchTag.isNotEmpty()) {
                if (trace) {
                    Logger.e(TAG, "Event delivery is being interrupted. `$tag` by $dispatchTag")
                }
                // dispatchTime is set when delivery starts, so more than 1000 ms here means one
                // listener callback has been running for over a second while new events pile up.
                if (System.currentTimeMillis() - dispatchTime > 1000) {
                    Logger.w(TAG, "Application might not respond... can't send event `$tag`")
                }
                pendingDispatches.add(tag to action)
            } else {
                if (trace) {
                    Logger.e(TAG, "Dispatch ${if (delayed) "delayed " else ""} event: $tag")
                }
                dispatchTag = tag
                dispatchTime = System.currentTimeMillis()
                // The set is a CopyOnWriteArraySet, so this iterator walks a snapshot. Listeners
                // added or removed during delivery do not affect the current event.
                val iterator = iterator()
                try {
                    while (iterator.hasNext()) {
                        // An exception from a listener leaves this loop early, but the finally
                        // block below still clears dispatchTag.
                        action(iterator.next())
                    }
                } finally {
                    // Clearing the tag before checking the queue lets the flush call dispatch directly
                    // instead of queueing again.
                    dispatchTag = ""
                    dispatchTime = 0L
                    if (pendingDispatches.isNotEmpty()) {
                        // handler.post runs flush after this dispatch has fully returned, so queued
                        // events are never delivered from inside a listener callback. release()
                        // removes this posted flush, and anything still queued stays in
                        // pendingDispatches.
                        handler.post(::flush)
                    }
                }
            }
        }

        /**
         * Each queued event goes through dispatch again with delayed = true. If a listener raises
         * more events during a flushed dispatch, they are added to the same queue, and this loop
         * picks them up before it returns.
         */
        private fun flush() {
            if (trace && pendingDispatches.isNotEmpty()) {
                Logger.e(TAG, "flush... (size=${pendingDispatches.size})")
            }
            // There is no locking here. The queue and the dispatch state are only consistent when
            // every event is raised on the main looper thread, the same thread flush is posted to.
            while (pendingDispatches.isNotEmpty()) {
                val pair = pendingDispatches.poll()
                dispatch(pair.first, true, pair.second)
            }
        }

        override fun onAdEvent(event: AdEvent) {
            dispatch("onAdEvent") { it.onAdEvent(event) }
        }

        override fun onAudioFocusChange(state: Int) {
            dispatch("onAudioFocusChange") { it.onAudioFocusChange(state) }
        }

        override fun onAudioSessionId(audioSessionId: Int) {
            dispatch("onAudioSessionId") { it.onAudioSessionId(audioSessionId) }
        }

        override fun onAudioTrackChanged(audioTrack: AudioTrack) {
            dispatch("onAudioTrackChanged") { it.onAudioTrackChanged(audioTrack) }
        }

        override fun onCueText(text: String) {
            dispatch("onCueText") { it.onCueText(text) }
        }

        override fun onDimensionChanged(dimension: MediaDimension) {
            dispatch("onDimensionChanged") { it.onDimensionChanged(dimension) }
        }

        override fun onError(e: PrismPlayerException) {
            dispatch("onError") { it.onError(e) }
        }

        override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
            dispatch("onLiveLatencyChanged") { it.onLiveLatencyChanged(liveLatencyMode, hint) }
        }

        override fun onLiveMetadataChanged(metadata: Any?) {
            dispatch("onLiveMetadataChanged") { it.onLiveMetadataChanged(metadata) }
        }

        override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
            dispatch("onLiveStatusChanged") { it.onLiveStatusChanged(status, pendingStatus) }
        }

        override fun onLoaded() {
            dispatch("onLoaded") { it.onLoaded() }
        }

        override fun onMediaTextChanged(mediaText: MediaText?) {
            dispatch("onMediaTextChanged") { it.onMediaTextChanged(mediaText) }
        }

        override fun onMetadataChanged(metadata: List<Metadata>) {
            dispatch("onMetadataChanged") { it.onMetadataChanged(metadata) }
        }

        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            dispatch("onMultiTrackChanged") { it.onMultiTrackChanged(multiTrack) }
        }

        override fun onPlayStarted() {
            dispatch("onPlayStarted") { it.onPlayStarted() }
        }

        override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
            dispatch("onPlaybackParamsChanged") { it.onPlaybackParamsChanged(params, previousParams) }
        }

        override fun onPlaybackSpeedChanged(playbackSpeed: Int) {
            dispatch("onPlaybackSpeedChanged") { it.onPlaybackSpeedChanged(playbackSpeed) }
        }

        override fun onPrivateEvent(action: String, data: Any?) {
            dispatch("onPrivateEvent") { it.onPrivateEvent(action, data) }
        }

        override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
            dispatch("onProgress") { it.onProgress(position, duration, remainingPlayingTime) }
        }

        override fun onRenderedFirstFrame() {
            dispatch("onRenderedFirstFrame") { it.onRenderedFirstFrame() }
        }

        override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
            dispatch("onSeekFinished") { it.onSeekFinished(position, isSeekByUser) }
        }

        /**
         * The "!" in the tag only tells this deprecated two-argument overload apart from the
         * three-argument one in the logs.
         */
        override fun onSeekStarted(position: Long, isSeekByUser: Boolean) {
            dispatch("onSeekStarted!") { it.onSeekStarted(position, isSeekByUser) }
        }

        override fun onStateChanged(state: Player.State) {
            dispatch("onStateChanged") { it.onStateChanged(state) }
        }

        override fun onTimelineChanged(isPlayingAd: Boolean) {
            dispatch("onTimelineChanged") { it.onTimelineChanged(isPlayingAd) }
        }

        override fun onVideoQualityChanged(videoQuality: VideoTrack) {
            dispatch("onVideoQualityChanged") { it.onVideoQualityChanged(videoQuality) }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            dispatch("onVideoSizeChanged") { it.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio) }
        }

        override fun onVideoTrackChanged(videoTrack: VideoTrack2) {
            dispatch("onVideoTrackChanged") { it.onVideoTrackChanged(videoTrack) }
        }

        /**
         * This drops any posted flush. Events still queued are not delivered unless a later
         * dispatch posts another flush.
         */
        fun release() {
            handler.removeCallbacksAndMessages(null)
        }

        /**
         * The two onSeekStarted overloads are forwarded separately. A listener that overrides only
         * one of them receives only the matching call.
         */
        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            dispatch("onSeekStarted") {
                it.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
            }
        }

        private companion object {
            const val TAG = "EventListener"
        }
    }
}
