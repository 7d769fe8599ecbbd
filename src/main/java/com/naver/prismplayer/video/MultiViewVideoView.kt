/*
 * Renders one decoded video as several GL sprites, each sampling a sub-rectangle of the frame that
 * the current multi-view track's layout selects. onTimestampUpdated maps frame timestamps to track
 * ids, and checkTrackChanged then rebuilds sprite sources through updateSourcesForTrack and posts
 * onTrackChanged to listeners. Player events record the expected track and pause the renderer
 * while buffering toward it. onFrameAboutToBeRendered resumes it once a frame carrying that track
 * is about to show. State crossing threads goes through lock, an atomic flag and a copy-on-write
 * listener set.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerLayout
import com.naver.prismplayer.logger.logd
import com.naver.prismplayer.logger.loge
import com.naver.prismplayer.logger.logi
import com.naver.prismplayer.multiview.FrameMetadataListener
import com.naver.prismplayer.multiview.TrackIdTracker
import com.naver.prismplayer.multiview.setMultiViewFrameMetadataListener
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.scheduler.Scheduler
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class MultiViewVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    GlVideoView(context, attrs, defStyleAttr),
    FrameMetadataListener {

    companion object {
        private const val TAG = "MultiView"

        /**
         * Expresses innerFrame as fractions of frame, giving normalized coordinates; e.g. frame
         * 1920x1080 with inner x=960, y=0, 960x540 gives (0.5, 0, 1.0, 0.5).
         */
        fun computeSourceRect(frame: PlayerLayout, innerFrame: PlayerLayout): RectF {
            val (w, h) = frame.width.toFloat() to frame.height.toFloat()
            val left = innerFrame.x / w
            val top = innerFrame.y / h
            val right = left + (innerFrame.width / w)
            val bottom = top + (innerFrame.height / h)
            return RectF(left, top, right, bottom)
        }
    }

    /**
     * Guards expectedTrackId, the rendererPaused updates and the sprite list built in
     * updateSourcesForTrack.
     */
    private val lock = Any()
    /**
     * Queried by timestamp in onTimestampUpdated and by release time in onFrameAboutToBeRendered.
     */
    private val trackIdTracker = TrackIdTracker()
    /**
     * Set by onMultiTrackChanged; while empty, the buffering pause and the frame-driven resume are
     * both skipped.
     */
    private var expectedTrackId: String = ""
    /**
     * Id of the track being rendered, kept from the last timestamp the tracker could map.
     */
    private var currentTrackId: String = ""

    /**
     * Set by onTimestampUpdated, consumed by checkTrackChanged.
     */
    private var trackIdChanged = false
    /**
     * Requests one source recompute after setup when the player is already prepared; compareAndSet
     * in checkTrackChanged clears it once.
     */
    private val shouldCheckTrack = AtomicBoolean(false)

    /**
     * Iteration runs over a snapshot, so listeners may add or remove themselves during a callback;
     * adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<MultiViewListener>()

    /**
     * Sprites last passed to [setupGlVideoSprites]; [glObjects] holds copies of them.
     */
    var initialGlVideoSprites: List<GlVideoSprite> = emptyList()
        private set
    var defaultProjectionName: String = ""
        private set

    /**
     * Starts with a single "default" sprite; shouldCheckTrack and initialGlVideoSprites, which
     * setup uses, are declared above so they are initialized before this runs.
     */
    init {
        setupGlVideoSprites(listOf(GlVideoSprite(name = "default")), "default")
    }


    /**
     * When the matching track has no layout, `true` stretches every source to the full screen,
     * `false` shows only the matching source in full and leaves the others empty.
     */
    @get:Synchronized
    @set:Synchronized
    var fillEmptySegments: Boolean = false

    /**
     * Only a frame of the expected track lifts the pause, so frames still carrying the previous
     * track keep the renderer paused.
     */
    override fun onFrameAboutToBeRendered(releaseTimeNs: Long, trackId: String) {
        if (trackIdTracker.matches(trackId, releaseTimeNs)) {
            synchronized(lock) {
                if (expectedTrackId.isNotEmpty() && expectedTrackId == trackId) {
                    rendererPaused = false
                }
            }

            // Milliseconds with four decimals, e.g. 1_500_000 ns prints 1.5000; diff is positive
            // while the frame is still ahead of now.
            val timeMs = "%.04f".format(releaseTimeNs / 1_000_000.0)
            val currMs = "%.04f".format(System.nanoTime() / 1_000_000.0)
            val diffMs = "%.04f".format((releaseTimeNs - System.nanoTime()) / 1_000_000.0)
            logi(TAG, "onMultiViewFrameAboutToBeRendered: $timeMs (curr=$currMs, diff=$diffMs), trackId=$trackId")
        }
    }


    var pickedProjectionName: String? = null
        set(value) {
            // Repeated values are ignored; setting null only stores the field and leaves the order
            // unchanged.
            if (field == value) return

            field = value

            if (value != null) {
                val idx = glObjects.indexOfFirst { it.name == value }
                // Moves the named object to the end of glObjects only when it exists and is not
                // already last; an unknown name (index -1) changes nothing but is still stored.
                if (idx in 0 until glObjects.size - 1) {
                    val picked = glObjects.removeAt(idx)
                    glObjects.add(picked)
                    requestRender()
                }
            }
        }

    fun addListener(listener: MultiViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MultiViewListener) {
        listeners.remove(listener)
    }

    fun setupGlVideoSprites(glVideoSprites: List<GlVideoSprite>, trackName: String?) {
        // An empty list falls back to the default sprite through recursion, which performs the
        // full setup itself.
        if (glVideoSprites.isEmpty()) {
            setupGlVideoSprites(listOf(GlVideoSprite(name = "default")), "default")
            shouldCheckTrack.set(player?.isPrepared() == true)
            return
        }

        runWhenReady {
            loge(TAG, "setup: ${glVideoSprites.joinToString(separator = "", prefix = "\n[", postfix = "\n]") { "\n   ${it.name}: ${it.source.toShortString()} >>> ${it.target.toShortString()}" }}")
        }

        // Passing an equal list again keeps the current working copies, including their
        // track-adjusted sources.
        if (glVideoSprites != initialGlVideoSprites) {
            initialGlVideoSprites = glVideoSprites
            glObjects.clear()
            glObjects.addAll(initialGlVideoSprites.map { it.copy() })
            // Without trackName, the last sprite's name becomes the default projection.
            defaultProjectionName = trackName ?: initialGlVideoSprites.last().name
        }

        // Only a prepared player gets a source recompute on the next checkTrackChanged.
        shouldCheckTrack.set(player?.isPrepared() == true)
        player?.setMultiViewFrameMetadataListener(this@MultiViewVideoView)
        requestRender()
    }

    // Deliberately a no-op: the block is never run.
    private fun runWhenReady(block: () -> Unit) {
    }

    private fun notifyTrackChanged(trackId: String) {
        // Listeners run on the Scheduler, not on the thread that computed the sources.
        Scheduler.post {
            logd(TAG, "notifyTrackChanged: $trackId")
            listeners.forEach { it.onTrackChanged(trackId) }
        }
    }

    private fun updateSourcesForTrack(trackId: String) {
        // synchronized is inline, so each return exits the whole method: without a player, media,
        // track set or a track with this id, sources stay as they are and no listener is told.
        val sprites = synchronized(lock) {
            val player = player ?: return
            val mediaItem = player.media ?: return
            val textTrack = mediaItem.multiTrackSet ?: return
            val multiTrack = textTrack.multiTracks?.find { it.id == trackId } ?: return
            // Collects sprites from activeGlObjects into a fresh list via overwriteSprites; only
            // that list is edited before updateGlObjects receives it.
            val overwriteSprites = mutableListOf<GlObject>()
                .apply { overwriteSprites(this, activeGlObjects) }

            val layout = multiTrack.layout
            if (layout == null) {
                if (fillEmptySegments) {
                    logd(TAG, "onTrackChanged(FULL, `$trackId`): Change all `source` to full screen.")
                    overwriteSprites.forEach { it.source.set(0f, 0f, 1f, 1f) }
                } else {
                    logd(TAG, "onTrackChanged(FULL, `$trackId`): Change the selected `source` to full screen.")
                    overwriteSprites.forEach {
                        if (it.name == multiTrack.id) it.source.set(0f, 0f, 1f, 1f)
                        else it.source.setEmpty()
                    }
                }

            } else {
                logd(TAG, "onTrackChanged(GRID): Change all `source` to its own area.")
                // Sprites whose name matches no child frame keep the source they had.
                layout.children.forEach { frame ->
                    overwriteSprites.find { it.name == frame.name }?.let { sprite ->
                        sprite.source.set(computeSourceRect(layout.frame, frame))
                    }
                }
            }
            overwriteSprites
        }
        // Applied outside the lock; listener notification is passed to updateGlObjects as its
        // callback.
        updateGlObjects(sprites) { notifyTrackChanged(trackId) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        listeners.forEach { it.onViewSizeChanged(w, h) }
    }

    override fun onPlayerAttached(player: Player) {
        player.setMultiViewFrameMetadataListener(this)
        player.addEventListener(playerEventHandler)
    }

    override fun onPlayerDetached(player: Player) {
        player.setMultiViewFrameMetadataListener(null)
        player.removeEventListener(playerEventHandler)
    }

    override fun checkTrackChanged(): Boolean {
        // When trackIdChanged is already true, the || skips compareAndSet, so a pending setup flag
        // survives and causes one more recompute on a later call.
        if (trackIdChanged || shouldCheckTrack.compareAndSet(true, false)) {
            trackIdChanged = false
            logi(TAG, "stream changed: $currentTrackId")
            updateSourcesForTrack(currentTrackId)
        }
        return super.checkTrackChanged()
    }

    override fun onTimestampUpdated(timestampUs: Long) {
        val prevTrackId = currentTrackId
        // Timestamps the tracker cannot map keep the current id; trackIdChanged reflects only this
        // latest update.
        currentTrackId = trackIdTracker.trackIdAt(timestampUs) ?: currentTrackId
        trackIdChanged = prevTrackId != currentTrackId
    }

    /**
     * Lazy, so onPlayerAttached adds the same instance that onPlayerDetached removes.
     */
    private val playerEventHandler by lazy {
        object : PlayerEventListener2 {
            override fun onMultiTrackChanged(multiTrack: MultiTrack) {
                synchronized(lock) {
                    expectedTrackId = multiTrack.id
                }
            }

            override fun onStateChanged(state: Player.State) {
                if (state == Player.State.BUFFERING) {
                    synchronized(lock) {
                        // Pauses only while buffering toward a track not yet being shown.
                        if (expectedTrackId.isNotEmpty() && expectedTrackId != currentTrackId) {
                            rendererPaused = true
                        }
                    }
                }
            }

            override fun onPlayStarted() {
                // Registers again each time playback starts, in addition to registration on attach
                // and setup.
                player?.setMultiViewFrameMetadataListener(this@MultiViewVideoView)
            }
        }
    }

    interface MultiViewMarker

    /**
     * onTrackChanged arrives through Scheduler.post; onViewSizeChanged arrives on the thread
     * running onSizeChanged.
     */
    interface MultiViewListener {
        fun onViewSizeChanged(width: Int, height: Int)
        fun onTrackChanged(trackId: String)
    }
}
