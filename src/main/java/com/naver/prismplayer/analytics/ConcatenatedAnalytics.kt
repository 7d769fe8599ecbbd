/*
 * Splits the analytics event stream of one concatenated media item, whose parts play back to back
 * on a single timeline, into a separate session for each part, each with its own listener. Every
 * callback goes through updateCurrentItem. It maps the snapshot position to a part by way of the
 * part end positions, switches parts when needed, and rewrites the snapshot so that positions,
 * duration, elapsed times and media item are relative to that part. On a switch, the old part's
 * listener gets a FINISHED state (only on forward playthrough) and a reset. The new listener gets
 * a replayed init, LOADED and first-frame sequence, except on the first event or a reset or
 * release. A count of pending seeks, raised by the three-argument onSeekStarted and lowered by
 * onSeekFinished, keeps a seek across parts from counting as playthrough.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Acts as one AnalyticsListener2 toward the player while forwarding to a per-part
 * AnalyticsListener2 from the factory; a null from the factory means events for that part are
 * dropped.
 */
internal class ConcatenatedAnalytics(
    private val context: Context,
    private val media: MediaItem,
    private val analyticsListenerFactory: (Context, MediaItem) -> AnalyticsListener2?
) : AnalyticsListener2 {

    /**
     * Without sub-items the whole media is the only part. A timeline index is always used to read
     * this list, so both must have the same number of entries.
     */
    private val mediaList = media.items ?: listOf(media)

    // end position of each concatenated item
    private val timeline by lazy {
        // Built once on first use. The first segmentEnds entry is dropped so that entry i is the
        // end of part i; for example [0, 10000, 25000] becomes [10000, 25000], part 1 spanning
        // 10000..25000.
        media.segmentEnds.toMutableList().let {
            if (it.isNullOrEmpty()) {
                listOf(media.duration)
            } else {
                // Removing from the copy made by toMutableList leaves media.segmentEnds itself
                // untouched.
                it.removeAt(0)
                it
            }
        }
    }

    /**
     * Index of the part whose listener is active; -1 until the first event with an in-range
     * position arrives.
     */
    private var index = -1

    /**
     * Replaced on every part switch. The earlier listener gets its final FINISHED and reset calls
     * before this field is overwritten.
     */
    private var analyticsListener: AnalyticsListener2? = null

    /**
     * Per-part baselines captured at each switch; toItemSnapshot uses them so the part's start
     * position, start time and elapsed counters begin at that switch instead of at the start of
     * the whole media.
     */
    private var initialPosition = 0L
    private var startTime = 0L
    private var realTimeOffset = 0L
    private var watchingTimeOffset = 0L

    // seeks started inside the current item that have not finished yet
    private var seekingInProgress = 0

    /**
     * Last part-relative snapshot handed to a listener; onTimelineChanged uses it as the old
     * state.
     */
    private var lastSnapshot = EventSnippet2()

    /**
     * Central router for all forwarded callbacks: picks the part, handles a switch, sends
     * onUpdateSnapshot and then runs block with the part listener and the part-relative snapshot.
     * With reset true, a switch does not replay the init sequence on the new listener.
     */
    private fun updateCurrentItem(
        snapshot: EventSnippet2,
        reset: Boolean = false,
        block: (AnalyticsListener2, EventSnippet2) -> Unit
    ) {
        val next = findIndexForSnapshot(snapshot)
        // Positions past the last part end have no part, so the event is dropped and nothing is
        // updated, lastSnapshot included.
        if (next < 0) {
            return
        }
        val prev = index
        // Holds whether the part changed; it is then reused to mean "replay init on the new
        // listener".
        var init = next != prev
        if (init) {
            index = next
            val segmentStart = if (index == 0) 0L else timeline[index - 1]
            // send reset and changed
            analyticsListener?.let { listener ->
                if (prev >= 0) {
                    // Built while initialPosition, startTime and the offsets still hold the
                    // previous part's values, so the closing snapshot is relative to that part.
                    // Changing the order of these steps would break that.
                    var previousSnapshot = toItemSnapshot(snapshot, prev)
                    // played through into the next item without seeking
                    if (seekingInProgress == 0 && prev == next - 1) {
                        val state = Player.State.FINISHED
                        previousSnapshot = previousSnapshot.copy(playerState = state)
                        listener.onPlayerStateChanged(previousSnapshot, state, null)
                    }
                    // The per-part listener gets this reset from here, because the outer
                    // onReset(snapshot) does nothing.
                    listener.onReset(previousSnapshot)
                }
            }
            // Example: with timeline [10000, 25000], switching to part 1 at position 10500 gives
            // initialPosition 500. The first event ever, or a return to part 0, keeps the
            // snapshot's own initial position.
            initialPosition = if (prev < 0 || index == 0)
                snapshot.initialPosition
            else
                snapshot.currentPositionMs - timeline[index - 1]
            // Only the first part takes the player's start time; later parts start at the
            // wall-clock time of the switch.
            startTime = if (prev < 0) snapshot.startTimeMs else System.currentTimeMillis()
            Logger.log(
                TAG,
                "index=#$index (previous=$prev) $segmentStart~${timeline[index]}/${mediaList[index].duration}, ${mediaList[index].source.describe()}"
            )
            analyticsListener = analyticsListenerFactory(context, mediaList[index])
            // Example: if realTimeMs is 40000 here and a later event has 43000, that part reports
            // 3000.
            realTimeOffset = snapshot.realTimeMs
            watchingTimeOffset = snapshot.watchingTimeMs
            // No replay on the very first event (the real init callbacks follow) or when a reset
            // or release caused the switch.
            init = prev != -1 && !reset
        }

        val itemSnapshot = toItemSnapshot(snapshot)
        analyticsListener?.apply {
            onUpdateSnapshot(itemSnapshot)
            // Replays the start of a playback in order: init as LOADING, then LOADED, then the
            // actual state if it differs, then first frame, and only then the triggering event.
            if (init) {
                onInit(itemSnapshot.copy(playerState = Player.State.LOADING))
                val state = Player.State.LOADED
                val loadedSnapshot = itemSnapshot.copy(playerState = state)
                onPlayerStateChanged(loadedSnapshot, state, null)
                if (itemSnapshot.playerState != state) {
                    onPlayerStateChanged(itemSnapshot, itemSnapshot.playerState, null)
                }
                onRenderedFirstFrame(itemSnapshot)
            }
            block(this, itemSnapshot)
        }
        // Saved after block runs, so a block that reads lastSnapshot still sees the value from the
        // previous event.
        lastSnapshot = itemSnapshot
    }

    /**
     * Linear scan over part ends. A position exactly equal to an end belongs to the earlier part;
     * for example, 10000 with [10000, 25000] gives 0.
     */
    private fun findIndexForPosition(position: Long): Int {
        for ((index, end) in timeline.withIndex()) {
            if (position <= end) {
                return index
            }
        }
        // Also reached when the timeline is empty; callers treat -1 as out of range.
        return -1
    }

    private fun findIndexForSnapshot(snapshot: EventSnippet2): Int =
        findIndexForPosition(snapshot.currentPositionMs)

    /**
     * Rewrites a media-wide snapshot into one for a given part, by default the active one.
     * Example: part 1 starting at 10000 with a duration of 15000, a position of 12000 becomes 2000
     * and a buffered position of 30000 becomes 20000, clamped to 15000. The duration comes from
     * the part's MediaItem, not from the timeline gap.
     */
    private fun toItemSnapshot(snapshot: EventSnippet2, index: Int = this.index): EventSnippet2 {
        val segmentStart = if (index == 0) 0L else timeline[index - 1]
        val media = mediaList[index]
        val duration = media.duration
        return snapshot.copy(
            initialPosition = this.initialPosition,
            startTimeMs = this.startTime,
            realTimeMs = snapshot.realTimeMs - realTimeOffset,
            watchingTimeMs = snapshot.watchingTimeMs - watchingTimeOffset,
            durationMs = duration,
            currentPositionMs = (snapshot.currentPositionMs - segmentStart).coerceAtLeast(0L).coerceAtMost(duration),
            bufferedPositionMs = (snapshot.bufferedPositionMs - segmentStart).coerceAtLeast(0L).coerceAtMost(duration),
            mediaItem = media
        )
    }

    /**
     * Like most callbacks below, this only routes through updateCurrentItem and forwards the
     * part-relative snapshot, so it can also set off a part switch.
     */
    override fun onAdError(eventSnippet: EventSnippet2, adError: AdErrorEvent) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onAdError(snapshot, adError) }
    }

    override fun onAdEvent(eventSnippet: EventSnippet2, adEvent: AdEvent) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onAdEvent(snapshot, adEvent) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onAudioTrackChanged(snapshot) }
    }

    override fun onBackground(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onBackground(snapshot) }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet2, bitrate: Long) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onBandwidthEstimate(snapshot, bitrate) }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet2,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onBandwidthThresholdChanged(
                snapshot,
                oldThreshold,
                newThreshold,
                bitrateEstimate
            )
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onBatteryChanged(snapshot) }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onBufferingCompleted(snapshot, isRebuffering)
        }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet2,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onBufferingError(snapshot, isRebuffering, exception)
        }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onBufferingStarted(snapshot, isRebuffering)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet2, realDurationMs: Long) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onClippingLoaded(snapshot, realDurationMs) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onCurrentPageChanged(snapshot) }
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet2,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long,
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onDataLoadCompleted(snapshot, uri, canceled, bytesLoaded, loadDuration, mediaDuration)
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet2, uri: Uri) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onDataLoadStarted(snapshot, uri) }
    }

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet2,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onDecoderInitialized(snapshot, trackType, decoderName, initializationDurationMs)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet2, track: QualityTrack) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onDecoderInputFormatChanged(snapshot, track) }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onDisplayModeChanged(snapshot) }
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet2,
        track: QualityTrack,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onDownstreamChanged(snapshot, track, startTimeMs, endTimeMs)
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet2, droppedFrames: Int, elapsedMs: Long) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onDroppedVideoFrames(snapshot, droppedFrames, elapsedMs)
        }
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet2,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onErrorRecovered(snapshot, error, retryCount, errorDurationMs, interceptor)
        }
    }

    override fun onForeground(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onForeground(snapshot) }
    }

    /**
     * A real onInit forwarded on the very first event is the only init the first part gets,
     * because the replay is skipped when there was no earlier part.
     */
    override fun onInit(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onInit(snapshot) }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet2,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onInterceptError(snapshot, error, retryCount, errorDurationMs, interceptor)
        }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet2, metadata: Any) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onLiveMetadataChanged(snapshot, metadata) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onLiveStatusChanged(snapshot) }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet2, realTimeMs: Long, approximateTime: Long) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onLiveTimeUpdated(snapshot, realTimeMs, approximateTime)
        }
    }

    override fun onLoadError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onLoadError(snapshot, exception) }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet2,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onLoudnessMeasured(snapshot, targetLoudness, integratedLoudness, loudnessDifference)
        }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet2, uri: Uri, manifest: Any) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onManifestChanged(snapshot, uri, manifest) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onMediaTextChanged(snapshot) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onMultiTrackChanged(snapshot) }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet2,
        mode: AudioNormalizeParams.NormalizeMode,
        targetLoudness: Float
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onNormalizerConfigured(snapshot, mode, targetLoudness)
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onOrientationChanged(snapshot) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onPlayModeChanged(snapshot) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onPlaybackSpeedChanged(snapshot) }
    }

    override fun onPlayerError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onPlayerError(snapshot, exception) }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet2,
        state: Player.State,
        exception: PrismPlayerException?
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onPlayerStateChanged(snapshot, state, exception)
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onPowerConnectivityChanged(snapshot) }
    }

    override fun onProgress(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onProgress(snapshot) }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet2, position: Long, pumpingValue: Float) {
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onPumpingDetected(snapshot, position, pumpingValue)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onQualityChangeCompleted(snapshot) }
    }

    override fun onQualityChangeError(
        eventSnippet: EventSnippet2, exception: PrismPlayerException?
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onQualityChangeError(snapshot, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onQualityChangeStarted(snapshot) }
    }

    /**
     * Marked as a reset so that a part switch found at release does not replay init on the new
     * listener just before it is released.
     */
    override fun onRelease(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet, true) { listener, snapshot -> listener.onRelease(snapshot) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onRenderedFirstFrame(snapshot) }
    }

    /**
     * Left empty because per-part resets are produced inside updateCurrentItem on each switch; the
     * two-argument onReset handles player resets.
     */
    override fun onReset(eventSnippet: EventSnippet2) {}

    override fun onScaleBiasChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onScaleBiasChanged(snapshot) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onScreenModeChanged(snapshot) }
    }

    /**
     * A finish without a counted start is ignored entirely, so stray finish events never drive the
     * count below zero.
     */
    override fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) {
        if (seekingInProgress <= 0) {
            return
        }
        // Lowered before routing, so if this event causes a part switch, the switch already sees
        // the reduced count.
        --seekingInProgress
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onSeekFinished(snapshot, position) }
    }

    /**
     * Forwarded only when the target lies in the same part as the current position. This variant
     * does not change the pending-seek count.
     */
    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) {
        if (findIndexForSnapshot(eventSnippet) != findIndexForPosition(targetPosition)) {
            return
        }
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onSeekStarted(snapshot, targetPosition) }
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet2,
        newEventSnippet: EventSnippet2
    ) {
        // Passes lastSnapshot as the old state, not a conversion of oldEventSnippet, so the old
        // value is the previous part-relative snapshot. It is read before updateCurrentItem
        // overwrites it.
        updateCurrentItem(newEventSnippet, block = { listener, snapshot ->
            listener.onTimelineChanged(lastSnapshot, snapshot)
        })
    }

    override fun onUndeliveredAnalyticsEvent(
        eventSnippet: EventSnippet2,
        event: PlayerEvent
    ) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onUndeliveredAnalyticsEvent(snapshot, event) }
    }

    /**
     * Left empty because updateCurrentItem already sends onUpdateSnapshot to the part listener on
     * every routed event.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet2) {}

    override fun onUserInteraction(eventSnippet: EventSnippet2, action: String) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onUserInteraction(snapshot, action) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onVideoSizeChanged(snapshot) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onVideoTrackChanged(snapshot) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onViewModeChanged(snapshot) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onViewportSizeChanged(snapshot) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet2) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onVolumeChanged(snapshot) }
    }

    override fun onInit(eventSnippet: EventSnippet2, player: Player) {
        updateCurrentItem(eventSnippet) { listener, snapshot -> listener.onInit(snapshot, player) }
    }

    /**
     * A reset ends any pending seeks. Routing with reset true closes the old part without
     * replaying init on a new one.
     */
    override fun onReset(eventSnippet: EventSnippet2, skip: Boolean) {
        seekingInProgress = 0
        updateCurrentItem(eventSnippet, true) { listener, snapshot -> listener.onReset(snapshot, skip) }
    }

    /**
     * Counts every seek as pending, including seeks into another part, so the switch they cause is
     * not reported as FINISHED. Only seeks within one part are forwarded.
     */
    override fun onSeekStarted(
        eventSnippet: EventSnippet2,
        targetPosition: Long,
        currentPosition: Long
    ) {
        if (findIndexForSnapshot(eventSnippet) != findIndexForPosition(targetPosition)) {
            ++seekingInProgress
            return
        }
        // Taken from index as it stands before this event is routed; before any event index is -1
        // and getOrNull(-2) gives 0.
        val segmentStart = if (index == 0) 0L else timeline.getOrNull(index - 1) ?: 0L
        ++seekingInProgress
        // Both positions are shifted to the part's own time base. Example: a seek from 12000 to
        // 14000 in a part starting at 10000 is forwarded as 4000 from 2000.
        updateCurrentItem(eventSnippet) { listener, snapshot ->
            listener.onSeekStarted(snapshot, targetPosition - segmentStart, currentPosition - segmentStart)
        }
    }

    companion object {
        private const val TAG = "ConcatenatedAnalytics"

        /**
         * Builds a one-line summary of a snapshot's state and timing fields for logging.
         */
        internal fun format(snapshot: EventSnippet2): String {
            return "state=${snapshot.playerState}, " +
                "initialPosition:${snapshot.initialPosition}, " +
                "startTimeMs=${snapshot.startTimeMs}, " +
                "watchingTimeMs=${snapshot.watchingTimeMs}, " +
                "durationMs=${snapshot.durationMs}, " +
                "currentPositionMs=${snapshot.currentPositionMs} "
        }
    }
}
