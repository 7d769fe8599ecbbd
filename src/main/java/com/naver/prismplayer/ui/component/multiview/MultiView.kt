package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.graphics.RectF
import android.widget.FrameLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.video.GlVideoView.GlVideoSprite
import com.naver.prismplayer.video.MultiViewVideoView
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * A multiview layout that [MultiViewContainer] puts on the player's view: the videos of the player's multiview
 * media (each named by its track index, as the frames of the tracks' layouts name them) as sprites of one
 * [MultiViewVideoView], placed by [layoutType]. Bound, it plays the player and tells the UI's listeners of the
 * multiview and its layout type.
 */
abstract class MultiView(context: Context, val layoutType: LayoutType) : FrameLayout(context), UiComponent {
    enum class LayoutType {
        GRID,
        LIST
    }

    val videoView = MultiViewVideoView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    override fun bind(uiContext: UiContext) {
        val player = uiContext.player ?: return
        val tracks = player.media?.textTrack?.multiTracks.orEmpty()
        val names = tracks.flatMap { it.layout?.children.orEmpty().map { frame -> frame.name } }.distinct()
            .ifEmpty { tracks.map { it.id } }
        videoView.player = player
        videoView.setupGlVideoSprites(names.zip(targets(names.size)) { name, target -> GlVideoSprite(target = target, name = name) }, null)
        uiContext.notifyListeners { onMultiViewChanged(true) }
        when (layoutType) {
            LayoutType.GRID -> uiContext.notifyListeners(GridModeSetter)
            LayoutType.LIST -> uiContext.notifyListeners { onMultiViewLayoutChanged(MultiViewContainer.LayoutType.LIST) }
        }
    }

    override fun unbind(uiContext: UiContext) {
        videoView.player = null
        uiContext.notifyListeners { onMultiViewChanged(false) }
    }

    /** Where each of [count] videos sits on the view, from 0 to 1 across and down. */
    protected abstract fun targets(count: Int): List<RectF>
}

/** The videos in a grid of equal cells, row by row: as many columns as the square root of their count, rounded up. */
class GridMultiViewLayout(context: Context) : MultiView(context, LayoutType.GRID) {
    override fun targets(count: Int): List<RectF> {
        val columns = ceil(sqrt(count.toDouble())).toInt().coerceAtLeast(1)
        val rows = ceil(count / columns.toDouble()).toInt().coerceAtLeast(1)
        return List(count) { i ->
            val x = (i % columns).toFloat() / columns
            val y = (i / columns).toFloat() / rows
            RectF(x, y, x + 1f / columns, y + 1f / rows)
        }
    }
}

/** The first video large (the top three quarters), the others side by side in a row under it. */
open class ListMultiViewLayout(context: Context) : MultiView(context, LayoutType.LIST) {
    override fun targets(count: Int): List<RectF> {
        if (count <= 1) return List(count) { RectF(0f, 0f, 1f, 1f) }
        val width = 1f / (count - 1)
        return listOf(RectF(0f, 0f, 1f, 0.75f)) + List(count - 1) { i -> RectF(i * width, 0.75f, (i + 1) * width, 1f) }
    }
}
