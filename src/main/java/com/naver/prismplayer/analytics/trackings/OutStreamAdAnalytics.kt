/*
 * Turns a media item's tracking list into HTTP requests fired as playback callbacks arrive. onInit
 * clears old state and calls setup, which splits the trackings into three stores: event-keyed
 * lists fired by player-state and first-frame callbacks, a percentile list checked against the
 * play position, and an offset-ordered queue checked against watching time plus the constructor's
 * initialWatchingTime. onProgress, onSeekFinished, onPlayerStateChanged and onRenderedFirstFrame
 * read these stores, and every send goes through sendTracking, which requests the URI, invokes
 * trackingEvent and increments sendCount. Requests run on the IO scheduler inside
 * compositeDisposable, so reset, called from onInit and onRelease, disposes any still pending. The
 * remaining overrides only forward to the interface defaults.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * TAG Tracking을 전송하기 위해 필요한 Analytics single stream 광고 Event를 수신하는 클래스 입니다.
 *
 */
class OutStreamAdAnalytics(
        private val initialWatchingTime : Long = 0L
) : AnalyticsListener2 {

    companion object {
        private const val TAG = "OutStreamAdAnalytics"
        /**
         * Event types kept out of eventBasedList by setup. PERCENTILE trackings go to
         * offsetPercentileList instead, and the elapsed-time queue is filled separately by
         * elapsedTimeFilter.
         */
        private val TIME_BASED_EVENT_TYPES = setOf(
                TrackingEventType.PROGRESS,
                TrackingEventType.PERCENTILE,
                TrackingEventType.REPETITION
        )
    }

    /**
     * Optional hook called after each tracking's request is issued, with the tracking that was
     * sent; sendTracking calls it only when the tracking has a non-null uri.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal var trackingEvent: ((tracking: Tracking2) -> Unit)? = null

    /**
     * Percentile trackings in setup order; sendCount 0 marks one as still due, and onProgress
     * sends only those whose offset the current position has reached.
     */
    private var offsetPercentileList: List<Tracking2>? = null
    /**
     * onProgress only ever inspects the head, so entries must stay in ascending offset order or a
     * later offset would block earlier ones.
     */
    private var elapsedProgressQueue: ConcurrentLinkedQueue<Tracking2>? = null //순서가 보장되어야 함.
    /**
     * Event-based trackings keyed by event type, each list holding every tracking of that type;
     * read only by sendEventTracking.
     */
    private var eventBasedList: Map<TrackingEventType, List<Tracking2>>? = null

    /**
     * Holds every in-flight request so that reset can dispose all of them at once while the
     * container stays reusable.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * True when the snippet carries the OUTSTREAM_ADVERTISEMENT tag; checked only by
     * onRenderedFirstFrame.
     */
    private val isOutStreamAd : (EventSnippet) -> Boolean = { it.tags.contains(OUTSTREAM_ADVERTISEMENT) }
    /**
     * This passes only ELAPSED_TIME trackings whose offset is at or after the carried-over
     * watching time. With initialWatchingTime 0, every PROGRESS and REPETITION tracking passes; the
     * other events go out by their own lists. With 3000, offsets 3000 and 5000 pass and 1000 does not.
     */
    private val initialWatchingTimeFilter : (MediaTracking, Long) -> Boolean = { mediaTracking, initialWatchingTime ->
        mediaTracking.type == TrackingUnit.ELAPSED_TIME &&
        (
                (mediaTracking.offset - initialWatchingTime >= 0L && (initialWatchingTime > 0L ||
                        mediaTracking.action == TrackingEventType.PROGRESS || mediaTracking.action == TrackingEventType.REPETITION))
        )
    }

    /**
     * Selects the trackings that setup places in elapsedProgressQueue; the type check repeats the
     * one inside initialWatchingTimeFilter, so the result matches that filter.
     */
    private val elapsedTimeFilter : (MediaTracking, Long) -> Boolean = { mediaTracking, initialWatchingTime ->
        initialWatchingTimeFilter(mediaTracking, initialWatchingTime)
                && mediaTracking.type == TrackingUnit.ELAPSED_TIME
    }

    /**
     * A tracking with a null uri is skipped entirely, so its sendCount stays unchanged and a
     * percentile entry stays due on later progress calls.
     */
    private fun sendTracking(tracking: Tracking2) {
        tracking.uri?.let {
            sendRequest(it)
            trackingEvent?.invoke(tracking)
            tracking.sendCount++
        }
    }

    /**
     * Also the teardown path: after it runs every send helper finds null stores and does nothing
     * until setup fills them again.
     */
    private fun reset() {
        offsetPercentileList = null
        eventBasedList = null
        elapsedProgressQueue?.clear()
        elapsedProgressQueue = null
        compositeDisposable.clear()
    }

    private fun sendRequest(uri: Uri) {
        // Returning here skips only the network call; sendTracking still invokes trackingEvent and
        // increments sendCount for that tracking.
        if (uri == Uri.EMPTY) {
            Logger.d(TAG, "send : uri is empty")
            return
        }

        // The response body is ignored; only a failure is logged, and no retry is made.
        compositeDisposable += uri.httpGet(
                Http.headers(),
                null,
                true,
                0,
                0,
                TAG
        )
                .executeAsSingle()
                .subscribeOnIo()
                .subscribe({
                }, { throwable ->
                    Logger.e(TAG, "send : error", throwable)
                })
    }

    /**
     * Keeps no record of what was already sent, so each call re-sends every tracking of the type,
     * for example COMPLETED twice if FINISHED is reported twice.
     */
    private fun sendEventTracking(eventType: TrackingEventType) {
        eventBasedList?.get(eventType)?.apply {
            Logger.e(TAG, "sendEventTracking : trackingEventType = $eventType")
            forEach { sendTracking(it) }
        }
    }

    private fun setup(
            trackings: List<MediaTracking>, initialPlayPosition: Long, initialWatchingTime: Long) {
        Logger.e(TAG, "setup : initialPlayPosition = $initialPlayPosition " +
                "initialWatchingTime = $initialWatchingTime")
        // After the reset in onInit, returning here leaves all three stores null, so no tracking
        // fires until the next onInit.
        if(initialWatchingTime< 0L) return
        // Built from a List, so the three passes below each walk the full list again.
        val mediaTrackingSequence = trackings.asSequence()

        // Example: trackings of types IMPRESSION, START and PERCENTILE give a map with keys
        // IMPRESSION and START only.
        eventBasedList = mediaTrackingSequence
                .filter { it.toTracking().eventType !in TIME_BASED_EVENT_TYPES }
                .map { it.toTracking() }
                .groupBy {
                    return@groupBy it.eventType
                }

        offsetPercentileList = mediaTrackingSequence.filter { it.toTracking().eventType == TrackingEventType.PERCENTILE }
                .map {
                    val tracking = it.toTracking()
                    // Example: with initialPlayPosition 10000, offsets 5000 and 20000 get
                    // sendCount 1 and 0, so only 20000 can fire; at 0 the sendCount from
                    // toTracking is kept.
                    if (initialPlayPosition > 0L) {
                        tracking.sendCount = if (tracking.offset >= initialPlayPosition) 0 else 1
                    }
                    tracking
                }
                .toList()

        //필터를 통과한 Tracking을 정렬하여 큐에 저장.
        elapsedProgressQueue = ConcurrentLinkedQueue<Tracking2>().also { mediaTrackingQueue ->
            mediaTrackingSequence
                    .filter { elapsedTimeFilter(it, initialWatchingTime) }
                    .sortedBy { it.offset }
                    .forEach {
                // Example: with initialWatchingTime 0, passing offsets 5000, 1000 and 3000 enter
                // the queue as 1000, 3000, 5000.
                mediaTrackingQueue.add(it.toTracking())
            }
        }
    }

    /**
     * Ad SDK events only reach the interface default; no tracking in this class depends on them.
     */
    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        super.onAdError(eventSnippet, adError)
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        super.onAdEvent(eventSnippet, adEvent)
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        super.onAudioTrackChanged(eventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet) {
        val trackings = eventSnippet.mediaItem?.apiStage?.trackings ?: return
        // An empty list also returns before reset, so stores from a previous item stay in place.
        if (eventSnippet.mediaItem?.apiStage?.trackings?.isEmpty() == true) return

        // Clearing first keeps a new item's trackings from mixing with the previous item's stores
        // and cancels its pending requests.
        reset()
        setup(eventSnippet.mediaItem?.apiStage?.trackings!!,
                eventSnippet.initialPlayPosition,
                initialWatchingTime
        )
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        super.onBackground(eventSnippet)
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bandwidth: Long) {
        super.onBandwidthEstimate(eventSnippet, bandwidth)
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, estimatedBps: Long,
                                             previousLowBps: Long, previousHighBps: Long) {
        super.onBandwidthThresholdChanged(eventSnippet, estimatedBps, previousLowBps, previousHighBps)
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        super.onBatteryChanged(eventSnippet)
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, loading: Boolean) {
        super.onBufferingCompleted(eventSnippet, loading)
    }

    override fun onBufferingError(eventSnippet: EventSnippet, mediaSourceLoaded: Boolean, cause: PrismPlayerException?) {
        super.onBufferingError(eventSnippet, mediaSourceLoaded, cause)
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, realBuffering: Boolean) {
        super.onBufferingStarted(eventSnippet, realBuffering)
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, loading: Long) {
        super.onClippingLoaded(eventSnippet, loading)
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        super.onCurrentPageChanged(eventSnippet)
    }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, dataType: Boolean, trackFormat: Long, trackType: Long, segmentType: Long) {
        super.onDataLoadCompleted(eventSnippet, uri, dataType, trackFormat, trackType, segmentType)
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        super.onDataLoadStarted(eventSnippet, uri)
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, timestampMs: Long) {
        super.onDecoderInitialized(eventSnippet, trackType, decoderName, timestampMs)
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: QualityTrack) {
        super.onDecoderInputFormatChanged(eventSnippet, track)
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        super.onDisplayModeChanged(eventSnippet)
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: QualityTrack, elapsedMs: Long, bufferedDurationMs: Long) {
        super.onDownstreamChanged(eventSnippet, track, elapsedMs, bufferedDurationMs)
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs)
    }

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, errorCodeName: Int, droppedFrames: Long, interceptor: ErrorInterceptor) {
        super.onErrorRecovered(eventSnippet, error, errorCodeName, droppedFrames, interceptor)
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        super.onForeground(eventSnippet)
    }

    /**
     * Only the single-argument onInit above builds the tracking stores; this overload just
     * delegates.
     */
    override fun onInit(eventSnippet: EventSnippet, player: Player) {
        super.onInit(eventSnippet, player)
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, errorCodeName: Int, droppedFrames: Long, interceptor: ErrorInterceptor) {
        super.onInterceptError(eventSnippet, error, errorCodeName, droppedFrames, interceptor)
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        super.onLiveMetadataChanged(eventSnippet, metadata)
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        super.onLiveStatusChanged(eventSnippet)
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, previousTimeMs: Long, timeMs: Long) {
        super.onLiveTimeUpdated(eventSnippet, previousTimeMs, timeMs)
    }

    override fun onLoadError(eventSnippet: EventSnippet, cause: PrismPlayerException?) {
        super.onLoadError(eventSnippet, cause)
    }

    @Deprecated("since 2.22.x")
    override fun onLoudnessMeasured(eventSnippet: EventSnippet, inputLoudness: Float, targetLoudness: Float, appliedGain: Float) {
        super.onLoudnessMeasured(eventSnippet, inputLoudness, targetLoudness, appliedGain)
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        super.onManifestChanged(eventSnippet, uri, manifest)
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        super.onMediaTextChanged(eventSnippet)
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        super.onMultiTrackChanged(eventSnippet)
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.NormalizeMode, reason: Float) {
        super.onNormalizerConfigured(eventSnippet, mode, reason)
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        super.onOrientationChanged(eventSnippet)
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        super.onPlayModeChanged(eventSnippet)
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        super.onPlaybackSpeedChanged(eventSnippet)
    }

    override fun onPlayerError(eventSnippet: EventSnippet, cause: PrismPlayerException?) {
        super.onPlayerError(eventSnippet, cause)
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: Player.State, cause: PrismPlayerException?) {
        // Only ERROR and FINISHED send anything; all other states are ignored and the interface
        // default is not called.
        when (state) {
            Player.State.ERROR -> sendEventTracking(TrackingEventType.ERROR)
            Player.State.FINISHED -> sendEventTracking(TrackingEventType.COMPLETED)
            else -> return
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        super.onPowerConnectivityChanged(eventSnippet)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Neither percentile nor elapsed trackings advance while isAdPlaying is set, so that time
        // is not checked against any offset.
        if (eventSnippet.isAdPlaying) {
            return
        }
        //Percentile
        offsetPercentileList?.run {
            // Every due entry is sent in the same call, for example offsets 5000 and 10000 both
            // fire when the position first reads 12000.
            filter { eventSnippet.currentPosition >= it.offset && it.sendCount == 0 }.forEach {
                Logger.e(TAG,
                    "onProgress : pecentile offset = ${it.offset} " +
                            "currentPosition = ${eventSnippet.currentPosition}")
                sendTracking(it)
            }
        }

        //Elapsed Progress
        if (elapsedProgressQueue.isNullOrEmpty()) {
            return
        }

        // Non-null here because the empty check above has just returned for a null or empty queue.
        val top = elapsedProgressQueue?.peek()!!
        val watchingTime = eventSnippet.watchingTime + initialWatchingTime
        // At most one entry is sent per call: with offsets 3000 and 5000 and watchingTime 6000,
        // the 3000 entry goes now and the 5000 entry on the next progress call.
        if (watchingTime >= top.offset) {
            Logger.e(TAG, "onProgress : progress offset = ${top.offset} watchingTime = $watchingTime")
            sendTracking(top)
            elapsedProgressQueue?.poll()
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, durationMs: Long, detectedCount: Float) {
        super.onPumpingDetected(eventSnippet, durationMs, detectedCount)
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        super.onQualityChangeCompleted(eventSnippet)
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, cause: PrismPlayerException?) {
        super.onQualityChangeError(eventSnippet, cause)
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        super.onQualityChangeStarted(eventSnippet)
    }

    /**
     * Clears all stores and disposes pending requests; later progress or state callbacks then send
     * nothing until onInit runs again.
     */
    override fun onRelease(eventSnippet: EventSnippet) {
        reset()
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if(eventSnippet.isAdPlaying) return
        // With a carried-over watching time, a snippet tagged OUTSTREAM_ADVERTISEMENT sends
        // neither IMPRESSION nor START.
        if(initialWatchingTime>0L && isOutStreamAd(eventSnippet)) return

        // IMPRESSION requests are issued before START, and both go out again on each first-frame
        // callback that passes the checks above.
        sendEventTracking(TrackingEventType.IMPRESSION)
        sendEventTracking(TrackingEventType.START)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
    }

    /**
     * Neither reset overload clears the tracking stores; only onRelease and a new onInit do.
     */
    override fun onReset(eventSnippet: EventSnippet, resetAll: Boolean) {
        super.onReset(eventSnippet, resetAll)
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        super.onScaleBiasChanged(eventSnippet)
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        super.onScreenModeChanged(eventSnippet)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, loading: Long) {
        offsetPercentileList?.run {
            forEach {
                // Re-arms percentiles after a seek: for offsets 10000 and 20000, seeking to 15000
                // marks 10000 as sent and makes 20000 due again, while an offset equal to the
                // position fires on the next progress.
                if (it.offset >= eventSnippet.currentPosition) {
                    it.sendCount = 0
                } else {
                    it.sendCount = 1
                }
            }
        }
    }

    @Deprecated(
            "Deprecated since 2.26.x",
            ReplaceWith("fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long)")
    )
    override fun onSeekStarted(eventSnippet: EventSnippet, position: Long) {
        super.onSeekStarted(eventSnippet, position)
    }

    /**
     * Nothing happens at seek start; percentile state is recalculated only when onSeekFinished
     * reports the new position.
     */
    override fun onSeekStarted(eventSnippet: EventSnippet, seekPositionMs: Long, previousPositionMs: Long) {
        super.onSeekStarted(eventSnippet, seekPositionMs, previousPositionMs)
    }

    /**
     * A timeline change does not rebuild the stores; they come only from onInit.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        super.onTimelineChanged(oldEventSnippet, newEventSnippet)
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        super.onUndeliveredAnalyticsEvent(eventSnippet, event)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        super.onUpdateSnapshot(eventSnippet)
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        super.onUserInteraction(eventSnippet, action)
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        super.onVideoSizeChanged(eventSnippet)
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        super.onVideoTrackChanged(eventSnippet)
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        super.onViewModeChanged(eventSnippet)
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        super.onViewportSizeChanged(eventSnippet)
    }

    /**
     * Volume changes only reach the interface default and do not trigger any tracking.
     */
    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        super.onVolumeChanged(eventSnippet)
    }
}
