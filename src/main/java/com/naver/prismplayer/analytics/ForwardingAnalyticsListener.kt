/*
 * Relays every analytics callback from the player, unchanged, to one delegate listener, with no
 * filtering, reordering or error handling of its own. The only public way to build one is the
 * no-argument constructor. It asks the private Factory for the delegate: a MultiAnalyticsListener
 * that holds a QoeSnapshotCollector and a QoeSnapshotReporter built around that same collector.
 * The delegate is fixed at construction and never replaced, so whatever state the collector keeps
 * lives as long as this listener does. Any exception the delegate throws reaches the caller of
 * that callback directly.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

/**
 * [AnalyticsListener] 메소드를 다른 객체로 단순 위임만하는 객체
 */
class ForwardingAnalyticsListener private constructor(
    private val delegate: AnalyticsListener
) : AnalyticsListener {

    /**
     * Each call creates a fresh collector and reporter through Factory.create, so two instances of
     * this listener never share snapshot state. Callers cannot supply a different delegate,
     * because the primary constructor is private.
     */
    constructor() : this(Factory.create())

    /**
     * [AnalyticsListener] 객체를 만들기 위한 팩토리 객체
     */
    private companion object Factory {
        /**
         * [AnalyticsListener] 객체를 생성
         */
        fun create(): AnalyticsListener {
            // The collector is made once here and handed to both the multi-listener and the
            // reporter. The reporter therefore reads the exact instance that receives the
            // forwarded events, not a separate one of its own.
            val collector = QoeSnapshotCollector(name = "NeloSnapshot")
            // The collector is passed first and the reporter second. The resulting
            // MultiAnalyticsListener becomes the only target of every forwarded call below.
            return MultiAnalyticsListener(collector, QoeSnapshotReporter(collector))
        }
    }

    /**
     * Like every override in this class, this hands back the delegate's Unit result as is.
     * Returning a Unit call is the same as calling it as a plain statement.
     */
    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        return delegate.onCurrentPageChanged(eventSnippet)
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        return delegate.onBatteryChanged(eventSnippet)
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        return delegate.onPowerConnectivityChanged(eventSnippet)
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        return delegate.onViewModeChanged(eventSnippet)
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        return delegate.onDisplayModeChanged(eventSnippet)
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        return delegate.onOrientationChanged(eventSnippet)
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        return delegate.onScreenModeChanged(eventSnippet)
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        return delegate.onViewportSizeChanged(eventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet) {
        return delegate.onInit(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        return delegate.onRelease(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        return delegate.onReset(eventSnippet)
    }

    @Deprecated(
        message = "Deprecated since 2.26.x",
        replaceWith = ReplaceWith("fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long)")
    )
    /**
     * This two-argument overload and the three-argument onSeekStarted at the end are forwarded
     * separately. Neither fills in or calls the other, so the delegate sees whichever one the
     * caller invoked, and a seek reported through both reaches it twice.
     */
    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long) {
        return delegate.onSeekStarted(eventSnippet, targetPosition)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        return delegate.onSeekFinished(eventSnippet, position)
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: Player.State,
        exception: PrismPlayerException?
    ) {
        // A null exception is passed on as null, with no default put in its place. The delegate
        // must therefore handle state changes that carry no error.
        return delegate.onPlayerStateChanged(eventSnippet, state, exception)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        return delegate.onUpdateSnapshot(eventSnippet)
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        return delegate.onBufferingStarted(eventSnippet, isRebuffering)
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        return delegate.onBufferingCompleted(eventSnippet, isRebuffering)
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        // The rebuffering flag and a possibly null exception reach the delegate untouched, so it
        // can still tell first-time buffering failures apart from rebuffering failures.
        return delegate.onBufferingError(eventSnippet, isRebuffering, exception)
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        return delegate.onBackground(eventSnippet)
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        return delegate.onForeground(eventSnippet)
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        return delegate.onUserInteraction(eventSnippet, action)
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        return delegate.onPlaybackSpeedChanged(eventSnippet)
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        return delegate.onPlayModeChanged(eventSnippet)
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        return delegate.onVolumeChanged(eventSnippet)
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: QualityTrack) {
        return delegate.onDecoderInputFormatChanged(eventSnippet, track)
    }

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        // trackType stays a raw Int here, and decoderName and the duration are passed in the order
        // received. Any mapping of the number to a track kind is left to the delegate.
        return delegate.onDecoderInitialized(eventSnippet, trackType, decoderName, initializationDurationMs)
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        return delegate.onQualityChangeError(eventSnippet, exception)
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        return delegate.onQualityChangeStarted(eventSnippet)
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        return delegate.onQualityChangeCompleted(eventSnippet)
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: QualityTrack,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        return delegate.onDownstreamChanged(eventSnippet, track, startTimeMs, endTimeMs)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        return delegate.onRenderedFirstFrame(eventSnippet)
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        return delegate.onVideoTrackChanged(eventSnippet)
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        return delegate.onVideoSizeChanged(eventSnippet)
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        return delegate.onPlayerError(eventSnippet, exception)
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        return delegate.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs)
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        return delegate.onMultiTrackChanged(eventSnippet)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        return delegate.onProgress(eventSnippet)
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        return delegate.onScaleBiasChanged(eventSnippet)
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        return delegate.onBandwidthEstimate(eventSnippet, bitrate)
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        // The three bitrate values are forwarded in the order they arrive: old threshold, new
        // threshold, then estimate. All three are Long, so swapping two of them here would still
        // compile but would silently mislabel them downstream.
        return delegate.onBandwidthThresholdChanged(eventSnippet, oldThreshold, newThreshold, bitrateEstimate)
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        return delegate.onPumpingDetected(eventSnippet, position, pumpingValue)
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        return delegate.onLoadError(eventSnippet, exception)
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        // onErrorRecovered below forwards the same five arguments in the same order. That includes
        // the interceptor instance, which both calls pass on as the reference received, with no
        // copy made here.
        return delegate.onInterceptError(eventSnippet, error, retryCount, errorDurationMs, interceptor)
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        return delegate.onErrorRecovered(eventSnippet, error, retryCount, errorDurationMs, interceptor)
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        // manifest is typed Any and is passed on without a cast or check, so any type handling
        // happens in the delegate.
        return delegate.onManifestChanged(eventSnippet, uri, manifest)
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // Unlike the other callbacks, this one carries two snippets, the old and the new. They are
        // passed on in that order, and swapping them would reverse the change the delegate sees.
        return delegate.onTimelineChanged(oldEventSnippet, newEventSnippet)
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        // The undelivered PlayerEvent is forwarded as is, with no attempt here to redeliver it or
        // record it.
        return delegate.onUndeliveredAnalyticsEvent(eventSnippet, event)
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        return delegate.onMediaTextChanged(eventSnippet)
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        return delegate.onAudioTrackChanged(eventSnippet)
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        return delegate.onAdError(eventSnippet, adError)
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        return delegate.onAdEvent(eventSnippet, adEvent)
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        return delegate.onDataLoadStarted(eventSnippet, uri)
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        // Three of these six arguments are Long: bytes loaded, load duration and media duration,
        // in that order. A mismatch between them would compile unnoticed, so keep this order
        // aligned with the interface.
        return delegate.onDataLoadCompleted(eventSnippet, uri, canceled, bytesLoaded, loadDuration, mediaDuration)
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        return delegate.onLiveStatusChanged(eventSnippet)
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        return delegate.onLiveTimeUpdated(eventSnippet, realTimeMs, approximateTime)
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        return delegate.onClippingLoaded(eventSnippet, realDurationMs)
    }

    @Deprecated(message = "since 2.22.x")
    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        // Deprecated callbacks are still forwarded, so a delegate that implements them keeps
        // receiving calls from callers that still use them.
        return delegate.onLoudnessMeasured(eventSnippet, targetLoudness, integratedLoudness, loudnessDifference)
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.NormalizeMode,
        targetLoudness: Float
    ) {
        return delegate.onNormalizerConfigured(eventSnippet, mode, targetLoudness)
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        return delegate.onLiveMetadataChanged(eventSnippet, metadata)
    }

    override fun onInit(eventSnippet: EventSnippet, player: Player) {
        // onInit and onReset each have two overloads: one with only the snippet and one with an
        // extra argument (the Player here, the skip flag below). Each overload is forwarded
        // independently, and neither calls the other.
        return delegate.onInit(eventSnippet, player)
    }

    override fun onReset(eventSnippet: EventSnippet, skip: Boolean) {
        // The skip flag is forwarded unchanged. Whether a reset with skip set to true is treated
        // differently is decided only by the delegate.
        return delegate.onReset(eventSnippet, skip)
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        // This is the replacement named by the deprecated two-argument onSeekStarted, adding the
        // current position. It is forwarded directly and is not converted into the older form, so
        // the delegate has to implement both overloads if it wants every seek.
        return delegate.onSeekStarted(eventSnippet, targetPosition, currentPosition)
    }
}
