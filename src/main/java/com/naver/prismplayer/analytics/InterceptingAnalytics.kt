/*
 * Wraps another analytics listener and forwards its callbacks, but replaces the snippet each
 * callback receives with a stored, rewritten one. That stored snippet changes in two ways.
 * onUpdateSnapshot runs the incoming snippet through the interceptor chain in list order and keeps
 * the result. addInterceptors and removeInterceptors run the chain again over the stored value.
 * Every other callback hands the stored snippet to the wrapped listener when the optional filter
 * accepts it. So onUpdateSnapshot must be called before any other event can reach the wrapped
 * listener.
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
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

/**
 * Decorator that applies event interception and filtering to any [AnalyticsListener].
 * Capabilities can be added on top of any other listener.
 */
open class InterceptingAnalytics @JvmOverloads constructor(
    private val baseAnalytics: AnalyticsListener,
    private val dispatchFilter: ((eventSnippet: EventSnippet) -> Boolean)? = null,
    interceptors: List<((eventSnippet: EventSnippet) -> EventSnippet)> = emptyList()
) : AnalyticsListener {
    /**
     * Holds the latest intercepted snippet and stays null until the first onUpdateSnapshot call.
     * Subclasses can read or replace it, and a value they assign is forwarded as is, without
     * passing through the interceptors.
     */
    protected var snapshot: EventSnippet? = null

    /**
     * Copies the constructor list into a copy-on-write list, so later add and remove calls leave
     * the caller's list alone. A chain pass that is already iterating keeps its own array while
     * another thread edits the list.
     */
    private val interceptors: MutableList<((eventSnippet: EventSnippet) -> EventSnippet)> =
        CopyOnWriteArrayList(interceptors)

    /**
     * Folds the snippet through the list in order, so each interceptor gets the previous one's
     * output. For example, with [a, b] and snippet s the result is b(a(s)); an empty list returns
     * s itself.
     */
    private fun runInterceptors(
        list: List<((eventSnippet: EventSnippet) -> EventSnippet)>,
        e: EventSnippet
    ): EventSnippet {
        var event = e
        for (interceptor in list) {
            event = interceptor(event)
        }
        return event
    }

    /**
     * Gate shared by every forwarded callback: the filter decides on the stored snippet, never on
     * the argument the callback itself received.
     */
    private fun dispatch(block: (eventSnippet: EventSnippet) -> Unit) {
        snapshot?.let { snapshot ->
            if (passesFilter(snapshot)) {
                block(this.snapshot!!)
            }
        }
    }

    private fun applyInterceptors(eventSnippet: EventSnippet): EventSnippet {
        return runInterceptors(interceptors, eventSnippet)
    }

    private fun passesFilter(eventSnippet: EventSnippet): Boolean {
        // A null filter lets every snippet through; otherwise its result decides. For example, a
        // filter that always returns false blocks every forward, including the one in
        // onUpdateSnapshot, yet the stored snippet still keeps updating.
        return dispatchFilter == null || dispatchFilter(eventSnippet)
    }

    private fun updateSnapshot(eventSnippet: EventSnippet) {
        // Replaces the stored snippet with the chain's output without notifying the wrapped
        // listener.
        snapshot = applyInterceptors(eventSnippet)
    }

    /**
     * Safely adds event interceptors.
     *
     * @param interceptor Event modification logic to add
     *
     */
    fun addInterceptors(vararg interceptor: ((eventSnippet: EventSnippet) -> EventSnippet)) {
        // New interceptors run after the existing ones. Adding one that is already present makes
        // it run twice per chain pass.
        interceptors.addAll(interceptor)
        // When a snippet is stored, the whole chain, new entries included, runs over the stored
        // value, which is the previous chain's output rather than the snippet originally received.
        // No callback is sent to the wrapped listener.
        snapshot?.apply { updateSnapshot(this) }
    }

    /**
     * Safely removes event interceptors.
     *
     * @param interceptor Event interceptor to remove
     *
     */
    fun removeInterceptors(vararg interceptor: ((eventSnippet: EventSnippet) -> EventSnippet)) {
        // Removes every element equal to any argument, so an interceptor added twice is fully
        // removed; arguments not in the list are ignored.
        interceptors.removeAll(interceptor)
        // The remaining chain runs over the stored value, so changes that the removed interceptors
        // already made to it stay in it until the next onUpdateSnapshot.
        snapshot?.apply { updateSnapshot(this) }
    }

    override fun onAdError(
        eventSnippet: EventSnippet,
        adError: AdErrorEvent
    ) {
        // The ad callbacks ignore their incoming snippet; only the ad payload travels on, paired
        // with the stored snippet.
        dispatch { baseAnalytics.onAdError(it, adError) }
    }

    override fun onAdEvent(
        eventSnippet: EventSnippet,
        adEvent: AdEvent
    ) {
        dispatch { baseAnalytics.onAdEvent(it, adEvent) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        // This forwards the stored snapshot rather than the incoming snippet. The filter is still
        // checked against the snapshot, and the call is skipped while no snapshot exists.
        dispatch { baseAnalytics.onAudioTrackChanged(it) }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onBackground(it) }
    }

    override fun onBandwidthEstimate(
        eventSnippet: EventSnippet,
        bitrate: Long
    ) {
        dispatch { baseAnalytics.onBandwidthEstimate(it, bitrate) }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        // Numeric and object arguments pass through untouched and only the snippet is swapped, the
        // same pattern every single-snippet callback below follows.
        dispatch { baseAnalytics.onBandwidthThresholdChanged(it, oldThreshold, newThreshold, bitrateEstimate) }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onBatteryChanged(it) }
    }

    override fun onBufferingCompleted(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean
    ) {
        dispatch { baseAnalytics.onBufferingCompleted(it, isRebuffering) }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onBufferingError(it, isRebuffering, exception) }
    }

    override fun onBufferingStarted(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean
    ) {
        dispatch { baseAnalytics.onBufferingStarted(it, isRebuffering) }
    }

    override fun onClippingLoaded(
        eventSnippet: EventSnippet,
        realDurationMs: Long
    ) {
        dispatch { baseAnalytics.onClippingLoaded(it, realDurationMs) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onCurrentPageChanged(it) }
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        dispatch { baseAnalytics.onDataLoadCompleted(it, uri, canceled, bytesLoaded, loadDuration, mediaDuration) }
    }

    override fun onDataLoadStarted(
        eventSnippet: EventSnippet,
        uri: Uri
    ) {
        dispatch { baseAnalytics.onDataLoadStarted(it, uri) }
    }

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        dispatch { baseAnalytics.onDecoderInitialized(it, trackType, decoderName, initializationDurationMs) }
    }

    override fun onDecoderInputFormatChanged(
        eventSnippet: EventSnippet,
        track: QualityTrack
    ) {
        dispatch { baseAnalytics.onDecoderInputFormatChanged(it, track) }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onDisplayModeChanged(it) }
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: QualityTrack,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        dispatch { baseAnalytics.onDownstreamChanged(it, track, startTimeMs, endTimeMs) }
    }

    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        dispatch { baseAnalytics.onDroppedVideoFrames(it, droppedFrames, elapsedMs) }
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        dispatch { baseAnalytics.onErrorRecovered(it, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onForeground(it) }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        // An init event that arrives before the first onUpdateSnapshot is dropped, just like every
        // other event.
        dispatch { baseAnalytics.onInit(it) }
    }

    override fun onInit(
        eventSnippet: EventSnippet,
        player: Player
    ) {
        // This overload forwards to the wrapped listener's two-argument onInit, so each overload
        // keeps its own counterpart rather than being merged.
        dispatch { baseAnalytics.onInit(it, player) }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        dispatch { baseAnalytics.onInterceptError(it, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onLiveMetadataChanged(
        eventSnippet: EventSnippet,
        metadata: Any
    ) {
        dispatch { baseAnalytics.onLiveMetadataChanged(it, metadata) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onLiveStatusChanged(it) }
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        realTimeMs: Long,
        approximateTime: Long
    ) {
        dispatch { baseAnalytics.onLiveTimeUpdated(it, realTimeMs, approximateTime) }
    }

    override fun onLoadError(
        eventSnippet: EventSnippet,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onLoadError(it, exception) }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        dispatch { baseAnalytics.onLoudnessMeasured(it, targetLoudness, integratedLoudness, loudnessDifference) }
    }

    override fun onManifestChanged(
        eventSnippet: EventSnippet,
        uri: Uri,
        manifest: Any
    ) {
        dispatch { baseAnalytics.onManifestChanged(it, uri, manifest) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onMediaTextChanged(it) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onMultiTrackChanged(it) }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.NormalizeMode,
        targetLoudness: Float
    ) {
        dispatch { baseAnalytics.onNormalizerConfigured(it, mode, targetLoudness) }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onOrientationChanged(it) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPlayModeChanged(it) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPlaybackSpeedChanged(it) }
    }

    override fun onPlayerError(
        eventSnippet: EventSnippet,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onPlayerError(it, exception) }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: Player.State,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onPlayerStateChanged(it, state, exception) }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPowerConnectivityChanged(it) }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onProgress(it) }
    }

    override fun onPumpingDetected(
        eventSnippet: EventSnippet,
        position: Long,
        pumpingValue: Float
    ) {
        dispatch { baseAnalytics.onPumpingDetected(it, position, pumpingValue) }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onQualityChangeCompleted(it) }
    }

    override fun onQualityChangeError(
        eventSnippet: EventSnippet,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onQualityChangeError(it, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onQualityChangeStarted(it) }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onRelease(it) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onRenderedFirstFrame(it) }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onReset(it) }
    }

    override fun onReset(
        eventSnippet: EventSnippet,
        skip: Boolean
    ) {
        // The skip flag is forwarded unchanged to the wrapped listener's two-argument onReset.
        dispatch { baseAnalytics.onReset(it, skip) }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onScaleBiasChanged(it) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onScreenModeChanged(it) }
    }

    override fun onSeekFinished(
        eventSnippet: EventSnippet,
        position: Long
    ) {
        dispatch { baseAnalytics.onSeekFinished(it, position) }
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPosition: Long
    ) {
        dispatch { baseAnalytics.onSeekStarted(it, targetPosition) }
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPosition: Long,
        currentPosition: Long
    ) {
        // The three-argument form calls the matching overload on the wrapped listener, so a
        // listener that implements only the two-argument form does not receive these calls through
        // here.
        dispatch { baseAnalytics.onSeekStarted(it, targetPosition, currentPosition) }
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet
    ) {
        // The old snippet is forwarded exactly as received, without interceptors, while the new
        // one is replaced by the stored snippet. The filter only looks at the stored one, so an
        // old snippet the filter would reject still goes through whenever the stored snippet
        // passes.
        dispatch { baseAnalytics.onTimelineChanged(oldEventSnippet, it) }
    }

    override fun onUndeliveredAnalyticsEvent(
        eventSnippet: EventSnippet,
        event: PlayerEvent
    ) {
        dispatch { baseAnalytics.onUndeliveredAnalyticsEvent(it, event) }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // Storing first is needed so that the filter and the wrapped listener see the snippet just
        // intercepted. Swapping the two calls would forward the previous snapshot, or nothing at
        // all on the first call.
        updateSnapshot(eventSnippet)
        dispatch { baseAnalytics.onUpdateSnapshot(it) }
    }

    override fun onUserInteraction(
        eventSnippet: EventSnippet,
        action: String
    ) {
        dispatch { baseAnalytics.onUserInteraction(it, action) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onVideoSizeChanged(it) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onVideoTrackChanged(it) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onViewModeChanged(it) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onViewportSizeChanged(it) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        // A volume change between snapshot updates reaches the wrapped listener with the last
        // stored snippet, whatever state the incoming snippet describes.
        dispatch { baseAnalytics.onVolumeChanged(it) }
    }

}
