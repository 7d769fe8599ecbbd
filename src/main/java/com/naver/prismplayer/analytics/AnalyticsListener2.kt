/*
 * Declares every analytics callback the player can call, each taking the EventSnippet2 snapshot
 * first and any event-specific details after it. Three events come as pairs of overloads (onInit,
 * onReset, onSeekStarted), and each overload is a separate method, so a listener gets whichever
 * one the caller invokes. Two callbacks type their payload as Any, so the listener has to check
 * the runtime type before reading it.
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

/**
 * Told of each playback event the player's analytics see, with the [EventSnippet2] taken when it
 * happened (the player hands each event on through its dispatch objects, `(AnalyticsListener2,
 * EventSnippet2) -> Unit`). Every callback does nothing unless overridden, so a listener
 * overrides only the events it reports.
 */
interface AnalyticsListener2 {
    fun onAdError(eventSnippet: EventSnippet2, adError: AdErrorEvent) {}
    fun onAdEvent(eventSnippet: EventSnippet2, adEvent: AdEvent) {}
    fun onAudioTrackChanged(eventSnippet: EventSnippet2) {}
    fun onBackground(eventSnippet: EventSnippet2) {}
    fun onBandwidthEstimate(eventSnippet: EventSnippet2, bitrate: Long) {}
    fun onBandwidthThresholdChanged(eventSnippet: EventSnippet2, oldThreshold: Long, newThreshold: Long, bitrateEstimate: Long) {}
    fun onBatteryChanged(eventSnippet: EventSnippet2) {}
    /**
     * The started, completed and error buffering callbacks all carry the same isRebuffering flag,
     * so a listener can match a start with the completion or error of the same kind.
     */
    fun onBufferingCompleted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {}
    fun onBufferingError(eventSnippet: EventSnippet2, isRebuffering: Boolean, exception: PrismPlayerException?) {}
    fun onBufferingStarted(eventSnippet: EventSnippet2, isRebuffering: Boolean) {}
    /**
     * realDurationMs is the same figure EventSnippet2.realDurationMs holds. A snippet reports
     * isClipped only when that field is above zero: 120000 gives true and 0 gives false.
     */
    fun onClippingLoaded(eventSnippet: EventSnippet2, realDurationMs: Long) {}
    fun onCurrentPageChanged(eventSnippet: EventSnippet2) {}
    fun onDataLoadCompleted(eventSnippet: EventSnippet2, uri: Uri, canceled: Boolean, bytesLoaded: Long, loadDuration: Long, mediaDuration: Long) {}
    fun onDataLoadStarted(eventSnippet: EventSnippet2, uri: Uri) {}
    fun onDecoderInitialized(eventSnippet: EventSnippet2, trackType: Int, decoderName: String, initializationDurationMs: Long) {}
    fun onDecoderInputFormatChanged(eventSnippet: EventSnippet2, track: QualityTrack) {}
    fun onDisplayModeChanged(eventSnippet: EventSnippet2) {}
    fun onDownstreamChanged(eventSnippet: EventSnippet2, track: QualityTrack, startTimeMs: Long, endTimeMs: Long) {}
    fun onDroppedVideoFrames(eventSnippet: EventSnippet2, droppedFrames: Int, elapsedMs: Long) {}
    /**
     * onErrorRecovered and onInterceptError take the same details: the error, the retry count, how
     * long the error has lasted and the ErrorInterceptor involved. One handler can serve both.
     */
    fun onErrorRecovered(eventSnippet: EventSnippet2, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {}
    fun onForeground(eventSnippet: EventSnippet2) {}
    fun onInit(eventSnippet: EventSnippet2) {}
    fun onInterceptError(eventSnippet: EventSnippet2, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {}
    /**
     * metadata is typed Any, and so is the manifest in onManifestChanged, so a listener must check
     * the concrete type before using either.
     */
    fun onLiveMetadataChanged(eventSnippet: EventSnippet2, metadata: Any) {}
    fun onLiveStatusChanged(eventSnippet: EventSnippet2) {}
    fun onLiveTimeUpdated(eventSnippet: EventSnippet2, realTimeMs: Long, approximateTime: Long) {}
    fun onLoadError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {}
    fun onLoudnessMeasured(eventSnippet: EventSnippet2, targetLoudness: Float, integratedLoudness: Float, loudnessDifference: Float) {}
    fun onManifestChanged(eventSnippet: EventSnippet2, uri: Uri, manifest: Any) {}
    fun onMediaTextChanged(eventSnippet: EventSnippet2) {}
    fun onMultiTrackChanged(eventSnippet: EventSnippet2) {}
    fun onNormalizerConfigured(eventSnippet: EventSnippet2, mode: AudioNormalizeParams.NormalizeMode, targetLoudness: Float) {}
    fun onOrientationChanged(eventSnippet: EventSnippet2) {}
    fun onPlayModeChanged(eventSnippet: EventSnippet2) {}
    fun onPlaybackSpeedChanged(eventSnippet: EventSnippet2) {}
    fun onPlayerError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {}
    fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {}
    fun onPowerConnectivityChanged(eventSnippet: EventSnippet2) {}
    fun onProgress(eventSnippet: EventSnippet2) {}
    fun onPumpingDetected(eventSnippet: EventSnippet2, position: Long, pumpingValue: Float) {}
    fun onQualityChangeCompleted(eventSnippet: EventSnippet2) {}
    fun onQualityChangeError(eventSnippet: EventSnippet2, exception: PrismPlayerException?) {}
    fun onQualityChangeStarted(eventSnippet: EventSnippet2) {}
    fun onRelease(eventSnippet: EventSnippet2) {}
    fun onRenderedFirstFrame(eventSnippet: EventSnippet2) {}
    fun onReset(eventSnippet: EventSnippet2) {}
    /**
     * This form, with skip, is a separate method from the one-argument onReset above. Overriding
     * only one leaves the other a no-op.
     */
    fun onReset(eventSnippet: EventSnippet2, skip: Boolean) {}
    fun onScaleBiasChanged(eventSnippet: EventSnippet2) {}
    fun onScreenModeChanged(eventSnippet: EventSnippet2) {}
    fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) {}
    fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) {}
    /**
     * This is the only callback given two snapshots, the old one and the new one, so a listener
     * can compare media, duration or positions across the change.
     */
    fun onTimelineChanged(oldEventSnippet: EventSnippet2, newEventSnippet: EventSnippet2) {}
    fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet2, event: PlayerEvent) {}
    fun onUpdateSnapshot(eventSnippet: EventSnippet2) {}
    fun onUserInteraction(eventSnippet: EventSnippet2, action: String) {}
    fun onVideoSizeChanged(eventSnippet: EventSnippet2) {}
    fun onVideoTrackChanged(eventSnippet: EventSnippet2) {}
    fun onViewModeChanged(eventSnippet: EventSnippet2) {}
    fun onViewportSizeChanged(eventSnippet: EventSnippet2) {}
    fun onVolumeChanged(eventSnippet: EventSnippet2) {}
    /**
     * Unlike the one-argument onInit, this form also passes the Player. A listener that overrides
     * only the other form never receives it.
     */
    fun onInit(eventSnippet: EventSnippet2, player: Player) {}
    /**
     * This form carries the position at the time of the seek as well as the target. For example,
     * currentPosition 30000 and targetPosition 90000 is a forward jump of 60000.
     */
    fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long, currentPosition: Long) {}
}
