/*
 * Fans every analytics callback out to a mutable group of AnalyticsListener2 instances, so a
 * single object can be handed to whatever emits events while many listeners receive them. Each
 * override loops over the listener list in insertion order and calls the same method, with the
 * same arguments, on every entry, returning nothing and transforming nothing. Listeners can be
 * added or removed at any time through add and remove. Because the backing list is copy-on-write,
 * a dispatch that is already running keeps iterating the snapshot it began with.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Open so a subclass can override single callbacks, for example to filter or enrich one event
 * before calling super to fan it out. Given an empty list, every callback is a no-op until add is
 * called.
 */
open class MultiAnalyticsListener(
    list: List<AnalyticsListener2> = emptyList()
) : AnalyticsListener2 {

    /**
     * Converts the vararg array to a list and delegates to the primary constructor.
     * MultiAnalyticsListener(a, b) therefore behaves like MultiAnalyticsListener(listOf(a, b)).
     */
    constructor(vararg list: AnalyticsListener2) : this(list.toList())

    /**
     * CopyOnWriteArrayList copies the constructor list, so later changes to the caller's list do
     * not reach this object. Every add or remove copies the backing array, while iteration reads a
     * fixed snapshot. A listener that calls add or remove from inside a callback therefore changes
     * only later dispatches, and it cannot trigger a ConcurrentModificationException.
     */
    private val analyticsListeners = CopyOnWriteArrayList(list)

    /**
     * Appends without checking for duplicates. After add(a) twice, a sits in the list twice and
     * receives every event twice. With [A, B], add(A) makes onProgress reach A, B, then A again.
     */
    fun add(analyticsListener: AnalyticsListener2) {
        analyticsListeners.add(analyticsListener)
    }

    /**
     * Removes only the first entry that is equal to the argument. Removing a listener that is
     * absent changes nothing. With [A, B, A], remove(A) leaves [B, A], so A still receives events.
     */
    fun remove(analyticsListener: AnalyticsListener2) {
        analyticsListeners.remove(analyticsListener)
    }

    /**
     * The same forwarding pattern holds for every callback below. An exception thrown by one
     * listener propagates out of forEach, and listeners later in the list miss that event.
     */
    override fun onAdError(eventSnippet: EventSnippet2, adError: AdErrorEvent) {
        analyticsListeners.forEach { it.onAdError(eventSnippet, adError) }
    }

    override fun onAdEvent(eventSnippet: EventSnippet2, adEvent: AdEvent) {
        analyticsListeners.forEach { it.onAdEvent(eventSnippet, adEvent) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onAudioTrackChanged(eventSnippet) }
    }

    override fun onBackground(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onBackground(eventSnippet) }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet2, bitrate: Long) {
        analyticsListeners.forEach { it.onBandwidthEstimate(eventSnippet, bitrate) }
    }

    /**
     * Passes the old threshold, new threshold and estimate through in the same positions. Nothing
     * here compares them or checks that the threshold really changed.
     */
    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet2,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        analyticsListeners.forEach {
            it.onBandwidthThresholdChanged(
                eventSnippet,
                oldThreshold,
                newThreshold,
                bitrateEstimate
            )
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onBatteryChanged(eventSnippet) }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {
        analyticsListeners.forEach { it.onBufferingCompleted(eventSnippet, isRebuffering) }
    }

    /**
     * The exception may be null. It reaches each listener exactly as received, so every listener
     * has to handle the null case itself.
     */
    override fun onBufferingError(
        eventSnippet: EventSnippet2,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        analyticsListeners.forEach { it.onBufferingError(eventSnippet, isRebuffering, exception) }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {
        analyticsListeners.forEach { it.onBufferingStarted(eventSnippet, isRebuffering) }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet2, realDurationMs: Long) {
        analyticsListeners.forEach { it.onClippingLoaded(eventSnippet, realDurationMs) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onCurrentPageChanged(eventSnippet) }
    }

    /**
     * All six load values are forwarded in the same order they arrived, including the canceled
     * flag. Listeners receive canceled loads too and must filter them out themselves if needed.
     */
    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet2,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        analyticsListeners.forEach {
            it.onDataLoadCompleted(
                eventSnippet,
                uri,
                canceled,
                bytesLoaded,
                loadDuration,
                mediaDuration
            )
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet2, uri: Uri) {
        analyticsListeners.forEach { it.onDataLoadStarted(eventSnippet, uri) }
    }

    /**
     * trackType is an Int forwarded without interpretation. Its meaning is defined by whoever
     * calls this method, not by this class.
     */
    override fun onDecoderInitialized(
        eventSnippet: EventSnippet2,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        analyticsListeners.forEach {
            it.onDecoderInitialized(
                eventSnippet,
                trackType,
                decoderName,
                initializationDurationMs
            )
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet2, track: QualityTrack) {
        analyticsListeners.forEach { it.onDecoderInputFormatChanged(eventSnippet, track) }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onDisplayModeChanged(eventSnippet) }
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet2,
        track: QualityTrack,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        analyticsListeners.forEach {
            it.onDownstreamChanged(
                eventSnippet,
                track,
                startTimeMs,
                endTimeMs
            )
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet2, droppedFrames: Int, elapsedMs: Long) {
        analyticsListeners.forEach { it.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs) }
    }

    /**
     * Shares its parameter list with onInterceptError. This method forwards only to
     * onErrorRecovered on each listener, so the two events reach listeners separately.
     */
    override fun onErrorRecovered(
        eventSnippet: EventSnippet2,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        analyticsListeners.forEach {
            it.onErrorRecovered(
                eventSnippet,
                error,
                retryCount,
                errorDurationMs,
                interceptor
            )
        }
    }

    override fun onForeground(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onForeground(eventSnippet) }
    }

    override fun onInit(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onInit(eventSnippet) }
    }

    /**
     * The interceptor is passed by reference. Every listener sees the same ErrorInterceptor
     * instance that the caller supplied.
     */
    override fun onInterceptError(
        eventSnippet: EventSnippet2,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        analyticsListeners.forEach {
            it.onInterceptError(
                eventSnippet,
                error,
                retryCount,
                errorDurationMs,
                interceptor
            )
        }
    }

    /**
     * metadata is typed Any and forwarded unchecked. Any casting to a concrete type is left to the
     * individual listeners.
     */
    override fun onLiveMetadataChanged(eventSnippet: EventSnippet2, metadata: Any) {
        analyticsListeners.forEach { it.onLiveMetadataChanged(eventSnippet, metadata) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onLiveStatusChanged(eventSnippet) }
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet2,
        realTimeMs: Long,
        approximateTime: Long
    ) {
        analyticsListeners.forEach {
            it.onLiveTimeUpdated(
                eventSnippet,
                realTimeMs,
                approximateTime
            )
        }
    }

    /**
     * Like the other error callbacks, a null exception is forwarded as null rather than replaced
     * with a default.
     */
    override fun onLoadError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {
        analyticsListeners.forEach { it.onLoadError(eventSnippet, exception) }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet2,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        analyticsListeners.forEach {
            it.onLoudnessMeasured(
                eventSnippet,
                targetLoudness,
                integratedLoudness,
                loudnessDifference
            )
        }
    }

    /**
     * The manifest is typed Any and shared by reference. Every listener receives the same object
     * along with its uri.
     */
    override fun onManifestChanged(eventSnippet: EventSnippet2, uri: Uri, manifest: Any) {
        analyticsListeners.forEach { it.onManifestChanged(eventSnippet, uri, manifest) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onMediaTextChanged(eventSnippet) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onMultiTrackChanged(eventSnippet) }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet2,
        mode: AudioNormalizeParams.NormalizeMode,
        targetLoudness: Float
    ) {
        analyticsListeners.forEach {
            it.onNormalizerConfigured(
                eventSnippet,
                mode,
                targetLoudness
            )
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onOrientationChanged(eventSnippet) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onPlayModeChanged(eventSnippet) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onPlaybackSpeedChanged(eventSnippet) }
    }

    /**
     * Only onPlayerError is called here. It does not also route through onPlayerStateChanged, even
     * though both accept a nullable PrismPlayerException.
     */
    override fun onPlayerError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {
        analyticsListeners.forEach { it.onPlayerError(eventSnippet, exception) }
    }

    /**
     * The state and the optional exception are passed together. A listener receives them in one
     * call, not as two separate events.
     */
    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet2,
        state: Player.State,
        exception: PrismPlayerException?
    ) {
        analyticsListeners.forEach {
            it.onPlayerStateChanged(
                eventSnippet,
                state,
                exception
            )
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onPowerConnectivityChanged(eventSnippet) }
    }

    override fun onProgress(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onProgress(eventSnippet) }
    }

    override fun onPumpingDetected(
        eventSnippet: EventSnippet2,
        position: Long,
        pumpingValue: Float
    ) {
        analyticsListeners.forEach { it.onPumpingDetected(eventSnippet, position, pumpingValue) }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onQualityChangeCompleted(eventSnippet) }
    }

    override fun onQualityChangeError(
        eventSnippet: EventSnippet2,
        exception: PrismPlayerException?
    ) {
        analyticsListeners.forEach { it.onQualityChangeError(eventSnippet, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onQualityChangeStarted(eventSnippet) }
    }

    override fun onRelease(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onRelease(eventSnippet) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onRenderedFirstFrame(eventSnippet) }
    }

    /**
     * This single-argument onReset forwards only to the single-argument overload. Listeners that
     * handle only onReset(eventSnippet, skip) are not reached through this path.
     */
    override fun onReset(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onReset(eventSnippet) }
    }

    /**
     * The overload with skip forwards only to the matching two-argument onReset on each listener.
     * It does not also call the single-argument overload.
     */
    override fun onReset(eventSnippet: EventSnippet2, skip: Boolean) {
        analyticsListeners.forEach { it.onReset(eventSnippet, skip) }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onScaleBiasChanged(eventSnippet) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onScreenModeChanged(eventSnippet) }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) {
        analyticsListeners.forEach { it.onSeekFinished(eventSnippet, position) }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) {
        analyticsListeners.forEach { it.onSeekStarted(eventSnippet, targetPosition) }
    }

    /**
     * The old and new snippets are forwarded in the same order. Swapping them here would reverse
     * what every listener treats as before and after.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet2, newEventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onTimelineChanged(oldEventSnippet, newEventSnippet) }
    }

    /**
     * Forwards the PlayerEvent unchanged to every listener. Nothing here records which listeners
     * handled it.
     */
    override fun onUndeliveredAnalyticsEvent(
        eventSnippet: EventSnippet2,
        event: PlayerEvent
    ) {
        analyticsListeners.forEach {
            it.onUndeliveredAnalyticsEvent(
                eventSnippet,
                event
            )
        }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onUpdateSnapshot(eventSnippet) }
    }

    /**
     * action is a free-form String and is not validated. An empty action is forwarded like any
     * other value.
     */
    override fun onUserInteraction(eventSnippet: EventSnippet2, action: String) {
        analyticsListeners.forEach { it.onUserInteraction(eventSnippet, action) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onVideoSizeChanged(eventSnippet) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onVideoTrackChanged(eventSnippet) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onViewModeChanged(eventSnippet) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onViewportSizeChanged(eventSnippet) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet2) {
        analyticsListeners.forEach { it.onVolumeChanged(eventSnippet) }
    }

    /**
     * This overload adds the Player and forwards only to onInit(eventSnippet, player). Each onInit
     * variant reaches listeners only when that particular variant is invoked on this object.
     */
    override fun onInit(eventSnippet: EventSnippet2, player: Player) {
        analyticsListeners.forEach { it.onInit(eventSnippet, player) }
    }

    /**
     * Forwards only to the three-argument onSeekStarted. A caller that uses the two-argument form
     * reaches listeners without currentPosition, so listeners relying on it must override this
     * overload.
     */
    override fun onSeekStarted(
        eventSnippet: EventSnippet2,
        targetPosition: Long,
        currentPosition: Long
    ) {
        analyticsListeners.forEach {
            it.onSeekStarted(
                eventSnippet,
                targetPosition,
                currentPosition
            )
        }
    }
}
