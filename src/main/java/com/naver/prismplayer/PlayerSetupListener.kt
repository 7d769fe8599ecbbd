/*
 * Configures a Player for a MediaItem when setup is called, attaching analytics, playback params,
 * video ads, a live provider, an audio focus handler, a cache listener, error interceptors and
 * audio processor factories. Player properties that are already non-null are left as they are, and
 * only null ones are filled from the overridable create methods. Each listener or interceptor
 * added through the plusAssign operators is also recorded in one of four lists. This lets release
 * remove exactly those from the player. Subclasses customize the result by overriding the create
 * methods or cacheControl.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.ClipAnalytics
import com.naver.prismplayer.analytics.ConcatenatedAnalytics
import com.naver.prismplayer.analytics.MultiAnalyticsListener
import com.naver.prismplayer.analytics.VideoAdAnalytics
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.player.AudioFocusHandler
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.ErrorRecoveryInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerCache
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaylistRetryPolicy
import com.naver.prismplayer.player.PlaylistStuckRetryPolicy
import com.naver.prismplayer.player.audio.AudioProcessor2
import com.naver.prismplayer.player.audioFocusHandler
import com.naver.prismplayer.videoadvertise.CombinedVideoAdCollection
import com.naver.prismplayer.videoadvertise.VideoAdCollection

/**
 * 플레이어 초기화를 담당하는 [PlaybackEventListener]
 *
 * 분석, 광고, 오디오포커스같은 플레이어구동과 관련된 기본기능을 여기에서 초기화 한다.
 * 이 리스너를 상속받아서 필요한 부분만 커스터마이징 해서 사용하는 것을 권장한다.
 *
 */
open class PlayerSetupListener : PlaybackEventListener {
    /**
     * When true, setup attaches a PlayerCache.EventListener; a subclass can override this to skip
     * it.
     */
    protected open val cacheControl: Boolean = true

    /**
     * Resolved on first access through ApplicationProvider, so the environment's application is
     * not queried while the object is being constructed.
     */
    protected val context: Context by lazy(ApplicationProvider)

    /**
     * Unlike context, this is read from the environment eagerly at construction and then returned
     * by every createLoader call.
     */
    private val defaultLoader: MediaLoader2 = Player.environment().mediaLoader()

    /**
     * These lists record what this instance added through plusAssign, so release can remove those
     * same objects from the player.
     */
    private val eventListeners: MutableList<PlayerEventListener2> = mutableListOf()
    private val analyticsListeners: MutableList<AnalyticsListener2> = mutableListOf()
    private val errorInterceptors: MutableList<ErrorInterceptor> = mutableListOf()
    private val dataInterceptors: MutableList<DataInterceptor> = mutableListOf()

    override fun setup(player: Player, media: MediaItem) {
        val items = media.items
        // Media with a non-empty items list gets a single ConcatenatedAnalytics; its lambda builds
        // the listeners from each concatenated media it is given, not from the outer media.
        if (items != null && items.isNotEmpty()) {
            player += ConcatenatedAnalytics(context, media) { _, concatenatedMedia ->
                MultiAnalyticsListener(createAnalyticsListeners(concatenatedMedia))
            }
        } else {
            val listeners = createAnalyticsListeners(media)

            // With a clip interceptor, all listeners are wrapped into one ClipAnalytics; otherwise
            // each listener is added and recorded one by one.
            if (media.clipInterceptor != null) {
                player += ClipAnalytics(
                    MultiAnalyticsListener(listeners),
                    media.clipInterceptor
                )
            } else {
                player += listeners
            }
        }

        // The null check keeps any params assigned before setup; the same pattern guards the ad
        // collection, live provider, focus handler and audio processors below.
        if (player.playbackParams == null) {
            player.playbackParams = createPlaybackParams(media)
        }

        if (player.videoAdCollection == null) {
            val videoAds = createVideoAds(media)
            // The ad analytics listener is added only for a non-null collection, but the
            // collection is assigned either way, so it may stay null.
            if (videoAds != null) {
                player += VideoAdAnalytics(videoAds)
            }
            player.videoAdCollection = videoAds
        }

        if (player.liveProvider == null) {
            player.liveProvider = createLiveProvider(media)
        }

        if (player.audioFocusHandler == null) {
            player.audioFocusHandler = createAudioFocusHandler(media)
        }

        if (cacheControl) {
            player += PlayerCache.EventListener()
        }

        // Unlike the guarded properties, interceptors are added on every setup call.
        createErrorInterceptors(media).forEach {
            player += it
        }

        if (player.audioProcessorFactories == null) {
            player.audioProcessorFactories = createAudioProcessorFactories(media)
        }
    }

    /**
     * Only the recorded listeners and interceptors are removed; properties assigned directly in
     * setup, such as playbackParams, are not reset here.
     */
    override fun release(player: Player) {
        eventListeners.forEach {
            player.removePlayerEventListener(it)
        }
        analyticsListeners.forEach {
            player.removeAnalyticsListener(it)
        }
        errorInterceptors.forEach {
            player.removeErrorInterceptor(it)
        }
        dataInterceptors.forEach {
            player.removeDataInterceptor(it)
        }
    }

    /**
     * Ignores both player and source and returns the loader captured at construction.
     */
    override fun createLoader(player: Player, source: MediaSource2): MediaLoader2? {
        return defaultLoader
    }

    protected open fun createLiveProvider(media: MediaItem): LiveProvider? {
        return null
    }

    /**
     * 플레이어 파라미터를 만든다.
     */
    protected open fun createPlaybackParams(media: MediaItem): PlaybackParams? {
        return PlayerFactory.createDefault(context, media)
    }

    protected open fun createVideoAds(media: MediaItem): VideoAdCollection? {
        val primaryAds = createPrimaryAds(media)
        val secondaryAds = createSecondaryAds(media)
        // If only primary ads exist and they support 256, the primary collection fills both slots;
        // if they do not support it, the second slot is null.
        return if (primaryAds != null || secondaryAds != null) {
            CombinedVideoAdCollection(
                primaryAds, secondaryAds
                    ?: primaryAds?.takeIf { it.supports(256) })
        } else {
            null
        }
    }

    protected open fun createPrimaryAds(media: MediaItem): VideoAdCollection? {
        return null
    }

    protected open fun createSecondaryAds(media: MediaItem): VideoAdCollection? {
        return null
    }


    protected open fun createAnalyticsListeners(media: MediaItem): List<AnalyticsListener2> {
        return listOf()
    }

    protected open fun createAudioFocusHandler(media: MediaItem): AudioFocusHandler? {
        return DefaultAudioFocusHandler()
    }

    protected open fun createErrorInterceptors(media: MediaItem): List<ErrorInterceptor> {
        // Live media gets three recovery and retry interceptors, while non-live media gets an
        // empty list.
        return if (media.isLive) {
            listOf(
                ErrorRecoveryInterceptor(),
                PlaylistStuckRetryPolicy(),
                PlaylistRetryPolicy(1000, timeoutMs = 15000)
            )
        } else {
            listOf()
        }
    }

    protected open fun createAudioProcessorFactories(media: MediaItem): Array<AudioProcessor2.Factory>? {
        // Yields null when no factory is created, otherwise a one-element array.
        return createGaudioAudioProcessorFactory()?.let { arrayOf(it) }
    }

    /**
     * Each element is routed through the single-listener overload, so it is recorded for release
     * as well as added.
     */
    private operator fun Player.plusAssign(analyticsListeners: List<AnalyticsListener2>) {
        analyticsListeners.forEach {
            this += it
        }
    }

    protected operator fun Player.plusAssign(eventListener: PlayerEventListener2) {
        // The object is recorded before it is added to the player; the three overloads below
        // follow the same order.
        this@PlayerSetupListener.eventListeners.add(eventListener)
        addEventListener(eventListener)
    }

    protected operator fun Player.plusAssign(analyticsListener: AnalyticsListener2) {
        this@PlayerSetupListener.analyticsListeners.add(analyticsListener)
        addAnalyticsListener(analyticsListener)
    }

    protected operator fun Player.plusAssign(interceptor: ErrorInterceptor) {
        this@PlayerSetupListener.errorInterceptors.add(interceptor)
        addErrorInterceptor(interceptor)
    }

    protected operator fun Player.plusAssign(interceptor: DataInterceptor) {
        this@PlayerSetupListener.dataInterceptors.add(interceptor)
        addDataInterceptor(interceptor)
    }
}
