/*
 * Resolves analytics screen modes and copies ad properties between players. As a PlayerFocus
 * priority listener, it copies the ad properties stored for the new priority onto the focused
 * player's ad properties. Screen mode resolution prefers the scale bias. Without one, it compares
 * the viewport area with a display size cached in shared state and refreshed at most once per
 * second.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus.PriorityListener
import com.naver.prismplayer.player.toPriorityString
import com.naver.prismplayer.utils.ViewportSize

internal object AnalyticsHelper : PriorityListener {

    override fun onPriorityChanged(priority: Int, previousPriority: Int) {
        // Returns without changes when no properties are stored for the new priority or no player
        // currently has focus.
        val properties = Player.instance().properties()[priority] as AdProperties? ?: return
        val currentProperties = PlayerFocus.currentFocus?.player?.adProperties() ?: return
        if (Logger.isEnabled()) {
            Logger.debug("AnalyticsHelper", "priority=${priority.toPriorityString()}, properties=$properties")
        }
        properties.playMode?.let { currentProperties.playMode = it }
        // Unlike the other fields, scaleBias is copied even when null, so a null bias clears the
        // current one.
        currentProperties.scaleBias = properties.scaleBias
        properties.feedType?.let { currentProperties.feedType = it }
        properties.titleItem?.let { currentProperties.titleItem = it }
        properties.viewportSize?.let { currentProperties.viewportSize = it }
        properties.autoPlay?.let { currentProperties.autoPlay = it }
        properties.adId?.let { currentProperties.adId = it }
        properties.displayMode?.let { currentProperties.displayMode = it }
    }

    private object ViewportToScreenMode : (ViewportSize) -> ScreenMode {
        override fun invoke(viewport: ViewportSize): ScreenMode {
            val currentTimeMillis = System.currentTimeMillis()
            // Display 갱신 주기는 1초로 설정한다.
            if (currentTimeMillis - displaySizeUpdateTime > 1000L) {
                // If the window service or display is unavailable, the old size and timestamp
                // stay, so the lookup is retried on the next call.
                val windowManager =
                    Player.instance().context().getSystemService(Context.WINDOW_SERVICE)
                            as? WindowManager
                val display = windowManager?.defaultDisplay
                if (display != null) {
                    displaySizeUpdateTime = currentTimeMillis
                    display.getSize(displaySize)
                }
            }
            // Until a nonzero display size has been read, NORMAL is returned.
            if (displaySize.x != 0 && displaySize.y != 0) {
                // Example: a 1080x2160 viewport on a 1080x2340 display gives 2332800/2527200 ≈
                // 0.92, which is at least 0.9, so the result is FULL.
                val ratio = viewport.run { width * height } / displaySize.run { x * y }.toFloat()
                return if (ratio >= 0.9f) ScreenMode.FULL else ScreenMode.NORMAL
            }
            return ScreenMode.NORMAL
        }
    }

    private object ScaleToScreenMode {
        fun fromScale(scale: Float): ScreenMode = if (scale >= 1f) ScreenMode.FULL else ScreenMode.NORMAL
    }

    /**
     * Starting at 0 makes the first call read the display size.
     */
    private var displaySizeUpdateTime = 0L
    private val displaySize = Point()

    fun resolveScreenMode(
        playMode: PlayMode?,
        viewMode: FeedType?,
        scaleBias: Float?,
        viewportSize: ViewportSize?,
    ): ScreenMode? = when (playMode) {
        // PIP uses only the scale bias; BG and CAST have no screen mode.
        PlayMode.PIP -> scaleBias?.let { ScaleToScreenMode.fromScale(it) }
        PlayMode.BG, PlayMode.CAST -> null
        else -> when (viewMode) {
            // A feed view ignores the viewport; other views fall back to the viewport ratio only
            // when scaleBias is null.
            FeedType.FEED -> scaleBias?.let { ScaleToScreenMode.fromScale(it) }
            else -> scaleBias?.let { ScaleToScreenMode.fromScale(it) }
                ?: viewportSize?.let { ViewportToScreenMode(it) }
        }
    }

    fun resolveScreenModeForViewport(
        playMode: PlayMode?,
        viewMode: FeedType?,
        scaleBias: Float?,
        viewportWidth: Int?,
        viewportHeight: Int?,
    ) = resolveScreenMode(
        playMode,
        viewMode,
        scaleBias,
        if (viewportWidth != null && viewportHeight != null) {
            // The viewport is passed only when both width and height are given; otherwise it is
            // null.
            ViewportSize(viewportWidth, viewportHeight)
        } else null
    )
}
