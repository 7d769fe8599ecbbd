/*
 * Builds the default per-media player setup: analytics listeners, live provider and playback
 * params. createAnalyticsListeners calls each protected hook in a fixed order and skips any that
 * returns null. Subclasses can override a single hook to drop or replace one listener without
 * rebuilding the whole list. The hooks read the inherited context and Player.config.sid().
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.ForwardingAnalyticsListener
import com.naver.prismplayer.analytics.audio.AudioAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayCountAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayTimeAnalytics
import com.naver.prismplayer.analytics.qoe.QoeAnalytics
import com.naver.prismplayer.analytics.trackings.TrackingAnalytics
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.createDefaultLiveProvider
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.utils.isJapanRegion

/**
 * 기본 재생 세팅입니다.
 *
 * @see PlayerSetupListener
 */
open class DefaultMediaComponentFactory : PlayerSetupListener() {

    /**
     * Japan-region media gets no QoE listener.
     */
    protected open fun createQoeAnalytics(media: MediaItem): AnalyticsListener2? {
        return if (!media.isJapanRegion())
            QoeAnalytics(
                context
            )
        else
            null
    }

    protected open fun createTrackingAnalytics(media: MediaItem): AnalyticsListener2? {
        return TrackingAnalytics()
    }

    override fun createAnalyticsListeners(media: MediaItem): List<AnalyticsListener2> {
        val mutableListOf = mutableListOf<AnalyticsListener2>()
        // Listeners are added in this order: QoE, play count, play time, tracking, audio, then
        // forwarding.
        createQoeAnalytics(media)?.let { mutableListOf.add(it) }
        createPlayCountAnalytics(media)?.let { mutableListOf.add(it) }
        createPlayTimeAnalytics(media)?.let { mutableListOf.add(it) }
        createTrackingAnalytics(media)?.let { mutableListOf.add(it) }
        createAudioAnalytics(media)?.let { mutableListOf.add(it) }
        // Added unconditionally, so the returned list holds at least one element even when every
        // hook returns null.
        mutableListOf.add(ForwardingAnalyticsListener())
        return mutableListOf
    }

    override fun createLiveProvider(media: MediaItem): LiveProvider? {
        return createDefaultLiveProvider(media)
    }

    override fun createPlaybackParams(media: MediaItem): PlaybackParams? {
        return GpopMediaConverter().create(media)
    }

    protected open fun createAudioAnalytics(media: MediaItem): AnalyticsListener2? {
        return if (!media.isLocal)
            // Missing metadata or a null serviceId falls back to 0.
            AudioAnalytics(context, media.metadata?.serviceId ?: 0)
        else
            null
    }

    protected open fun createPlayCountAnalytics(media: MediaItem): AnalyticsListener2? {
        // Local media and ads are both excluded from play counting.
        return if (!(media.isLocal || media.isAd))
            PlayCountAnalytics(context, Player.config.sid())
        else
            null
    }

    /**
     * 재생 시간 측정 콘텐츠만 함수 오버라이드하고 리턴하면 됩니다.
     *
     * @return 재생 시간 측정 Analytics, 없는 경우 null
     */
    protected open fun createPlayTimeAnalytics(media: MediaItem): AnalyticsListener2? {
        // This is stricter than play count because Japan region is also excluded. For example, a
        // non-local, non-ad Japan item is counted but not timed.
        return if (!(media.isLocal || media.isAd || media.isJapanRegion()))
            PlayTimeAnalytics(context, Player.config.sid())
        else
            null
    }
}
