package com.naver.prismplayer.ui

import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.listener.EventListenerSet
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.utils.CancelableGroup
import android.graphics.drawable.Drawable
import android.net.Uri
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the player UI components share: the player, its state and the UI's own values. Components
 * observe these values from [UiComponent.bind]; [release] ends every subscription made on them.
 */
class UiContext {
    private var subscriptions = CancelableGroup()

    private fun <T> uiValue(defaultValue: T): UiObservableValue<T> =
        UiObservableValue.create(defaultValue).also { value ->
            value.subscriptionObserver = { subscriptions.addCancelable(it) }
        }

    private val stateListener = object : PlayerEventListener2 {
        override fun onStateChanged(state: Player.State) {
            coverUri.value = player?.media?.mediaExtras?.cover ?: Uri.EMPTY
            isLive.value = player?.isLive == true
            playbackRate.value = player?.playbackSpeed ?: 1f
            videoTrackGroups.value = player?.videoTrackGroups.orEmpty()
            subtitles.value = player?.media?.mediaTexts.orEmpty()
            updateThumbnails(player?.media)
            // a new media: the last one's text ad no longer applies
            if (state == Player.State.LOADING) adContext.stop()
            playerState.value = state
        }

        override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
            liveStatus.value = LiveStatusModel(status)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            size.value = width to height
            ratio.value = if (height > 0) width * pixelWidthHeightRatio / height else 0f
        }

        // the UI's style while an ad plays (what the components read as its stream type)
        override fun onAdEvent(event: com.naver.prismplayer.videoadvertise.AdEvent) {
            when (event.type) {
                com.naver.prismplayer.videoadvertise.AdEvent.AdEventType.STARTED -> seekBarStyle.value = SeekBarStyle.AD
                com.naver.prismplayer.videoadvertise.AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> seekBarStyle.value = SeekBarStyle.CONTENT
                // the media's text ad, as the ad module tells it: due at its alarm time in the content
                com.naver.prismplayer.videoadvertise.AdEvent.AdEventType.AD_META_LOADED -> player?.let { adContext.onInit(it, event.adData) }
                else -> Unit
            }
        }
    }

    /**
     * Attaching a player takes its current state; its later states come in through [playerState].
     */
    var player: Player? = null
        set(value) {
            field?.removeEventListener(stateListener)
            field = value
            value?.addEventListener(stateListener)
            coverUri.value = value?.media?.mediaExtras?.cover ?: Uri.EMPTY
            isLive.value = value?.isLive == true
            playbackRate.value = value?.playbackSpeed ?: 1f
            videoTrackGroups.value = value?.videoTrackGroups.orEmpty()
            subtitles.value = value?.media?.mediaTexts.orEmpty()
            updateThumbnails(value?.media)
            playerState.value = value?.state ?: Player.State.IDLE
            liveStatus.value = LiveStatusModel()
            size.value = 0 to 0
        }

    val playerState = uiValue(Player.State.IDLE)

    /** The text ad's context ([com.naver.prismplayer.ui.component.advertise.TextBannerAdView]'s), set up at AD_META_LOADED. */
    val adContext = com.naver.prismplayer.ui.component.advertise.TextAdContext()

    /** The video's aspect ratio (width over height, 0 until the player tells its size). */
    val ratio = uiValue(0f)

    /**
     * The live status the player last told of; none for another player until it tells.
     */
    val liveStatus = uiValue(LiveStatusModel())

    /**
     * The video's size (width to height) as the player last told it; 0 to 0 until then.
     */
    val size = uiValue(0 to 0)

    val finishBehavior = uiValue(FinishBehavior.REPLAY_VIEW)

    /**
     * Whether the player plays a live, and at what speed, as of its last state.
     */
    val isLive = uiValue(false)

    val playbackRate = uiValue(1f)

    /**
     * Whether the position is at the live's edge: true unless a live with a known window has
     * fallen more than [LIVE_EDGE_MS] behind its end.
     */
    val isAtLiveEdge: Boolean
        get() = player?.takeIf { it.isLive && it.duration > 0 }?.let { it.duration - it.position <= LIVE_EDGE_MS } ?: true

    /**
     * The UI's own values for a live, which nothing in the tree sets: whether it can be seeked
     * (time-shift), its playback parameters as text (empty for none), and whether the alternate
     * badge shows instead of the live one.
     */
    val isLiveSeekable = uiValue(false)

    val playbackParams = uiValue("")

    val isAlternateMode = uiValue(false)

    /**
     * The player's video track groups and the media's subtitles, as of its last state: the seek
     * preview has something to show when either is there.
     */
    val videoTrackGroups = uiValue<List<TrackGroup<VideoTrack2>>>(emptyList())

    val subtitles = uiValue<List<MediaText>>(emptyList())

    /**
     * Whether the seek preview is kept hidden (the UI's own values, which nothing in the tree sets).
     */
    val isSeekPreviewHidden = uiValue(false)

    val isSeekPreviewBlocked = uiValue(false)

    /**
     * The cast providers' events ([CastManager]), the last one first.
     */
    val castEvents = uiValue<CastEvent>(CastEvent.Reset())

    private val castListener = object : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            castEvents.value = castEvent
        }
    }.also { CastManager.addEventListener(it) }

    /**
     * The next button's type, [NextButtonType.NONE] while it is hidden.
     */
    val replyButtonType = uiValue(NextButtonType.NONE)

    /**
     * The cover image of the player's media (its play info's), [Uri.EMPTY] for none; a cover view
     * falls back on [coverDrawableRef], and once finished with the next video following (unless
     * [flag] is set) shows [nextVideo]'s thumbnail.
     */
    val coverUri = uiValue(Uri.EMPTY)

    val coverDrawableRef = uiValue(WeakReference<Drawable>(null))

    val flag = uiValue(false)

    val nextVideo = uiValue(NextVideo())

    /**
     * Whether the media playing is content, an ad or an out-stream ad: the seek bar and the controls follow it.
     */
    val seekBarStyle = uiValue(SeekBarStyle.CONTENT)

    /** [seekBarStyle] under the name the text banner reads. */
    val uiStyle: UiObservableValue<SeekBarStyle>
        get() = seekBarStyle

    val repeatMode = uiValue(RepeatMode.NONE)

    /**
     * True while the live shown is not on air yet (a placeholder stream).
     */
    val isFakeOnAir = uiValue(false)

    /**
     * Set by the replay controls when they ask for a replay, so listeners hear it once; whoever replays clears it.
     */
    val isReplayRequested = AtomicBoolean(false)

    /**
     * Set when the next video was asked for (its button clicked), so listeners hear it once.
     */
    val nextVideoShown = uiValue(false)

    /**
     * Height in pixels of the bottom overlay, as it last laid itself out.
     */
    val layoutHeight = uiValue(0)

    val scaleBias = uiValue(0f)

    val isZoomEnabled = uiValue(false)

    val isZooming = uiValue(false)

    /**
     * The UI's state, as whatever sets it hands in; components only follow its changes.
     */
    val uiState = uiValue<Any?>(null)

    val isVideoRequested = uiValue(false)

    val isShowRelatedList = uiValue(false)

    val isPopupMode = uiValue(false)

    val isSingleTapBlocked = uiValue(false)

    val isOverlayShowing = uiValue(false)

    /**
     * True while the overlays are kept hidden whatever the player does; set by whoever hides them.
     */
    val hideOverlay = uiValue(false)

    /**
     * Whether an ad break is coming up (its notice may show) and whether its notice is showing.
     */
    val isAdBreakVisible = uiValue(false)

    val isAdBreakNotice = uiValue(false)

    val adBreakNoticeShown get() = isAdBreakNotice

    /**
     * Whether the non-linear (overlay) ads show; the event listeners hear each change.
     */
    val nonLinearAdVisible = uiValue(true).apply { subscribe(false) { notifyListeners { onNonLinearAdVisibleChanged(it) } } }

    /**
     * The names the ad-break notice reads: the media playing's kind, and whether the overlay shows (it moves with it).
     */
    val streamType get() = seekBarStyle

    val translateWithOverlay get() = isOverlayShowing

    /** [player], [isOverlayShowing] (the controller) and [animationDuration] as the ad overlay asks for them. */
    fun player() = player

    fun controllerVisible() = isOverlayShowing

    fun animationDuration() = animationDuration

    /** How far the ad playing has played, 0 to 1 ([com.naver.prismplayer.ui.component.advertise.AdProgressBar]'s). */
    val adProgress = uiValue(0f)

    /** The player view's height (px), as [PrismPlayerView] is laid out. */
    private val viewHeight = uiValue(0)

    fun playerHeight() = viewHeight

    /**
     * The seek thumbnails of the media: its sprites (one a timeline part) and its live thumbnails.
     */
    val sprites = uiValue<List<CaptionTrack>>(emptyList())

    val liveThumbnails = uiValue<List<LiveThumbnail>>(emptyList())

    /** The multiview track the live thumbnails are of (a track's own thumbnails); none tells it yet. */
    val trackId = uiValue<String?>(null)

    // A media's sprite (its play info's thumbnails), one an item for a media of parts, and a live's thumbnails.
    private fun updateThumbnails(media: com.naver.prismplayer.MediaItem?) {
        sprites.value = media?.items?.mapNotNull { it.seekThumbnail ?: it.mediaExtras?.thumbTrack }
            ?: listOfNotNull(media?.seekThumbnail ?: media?.mediaExtras?.thumbTrack)
        liveThumbnails.value = media?.mediaExtras?.thumbnails.orEmpty()
    }

    /**
     * Whether the overlay's last show or hide was animated; components fade over
     * [animationDuration] while it is.
     */
    var isAnimationEnabled = false
        private set

    val animationDuration = 250L

    val eventListeners = EventListenerSet()

    fun setAnimateOverlay(animate: Boolean) {
        isAnimationEnabled = animate
    }

    fun notifyListeners(block: PlayerEventListener.() -> Unit) = eventListeners.forEachListener(block)

    /**
     * Hands an event of the UI (such as [com.naver.prismplayer.ui.component.viewgroup.DoubleTapHiddenEvent]) to the event listeners.
     */
    fun post(event: Any) = notifyListeners { onEvent(event) }

    private var isReleased = false

    fun release() {
        isReleased = true
        CastManager.removeEventListener(castListener)
        subscriptions.cancelAllAndClear()
    }

    /**
     * Whether components can still be bound to this context: until it is released.
     */
    fun isBindable(): Boolean = !isReleased

    /**
     * Runs [block] (binding components) with the subscriptions made meanwhile gathered in one group,
     * so they can be ended together; [release] ends them too.
     */
    internal fun subscriptionsOf(block: () -> Unit): CancelableGroup {
        val all = subscriptions
        val group = CancelableGroup().also { subscriptions = it }
        try {
            block()
        } finally {
            subscriptions = all
        }
        all.addCancelable(group)
        return group
    }

    private companion object {
        const val LIVE_EDGE_MS = 10_000L
    }
}

