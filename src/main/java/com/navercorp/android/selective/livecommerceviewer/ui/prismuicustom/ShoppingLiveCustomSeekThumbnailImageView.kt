/*
 * Shows a seek-preview thumbnail for a player UI. When sprite sheets exist, each progress callback
 * finds the timeline segment holding the position, loads that segment's sheet image with Picasso,
 * and crops one tile into view through the image matrix. Otherwise progress goes to a live
 * thumbnail loader, which sets whole bitmaps. bind must run first: it stores the UiContext that
 * timeline lookups read and subscribes to sprites, live thumbnails and player state. The view's
 * tag records the last requested sheet, so later positions can reuse the current image and only
 * move the matrix.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView

import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.DisplayUtils
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ShoppingLiveCustomSeekThumbnailImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr),
    UiComponent,
    PlayerEventListener,
    PlayerEventListener2 {
    private var uiContext: UiContext? = null

    private var liveThumbnailLoader: LiveThumbnailLoader? = null
    private var sprites: List<CaptionTrack>? = null
    private var position = 0L
    /**
     * Pixel sizes default to 56dp and 72dp, and the XML attributes read in init can override them.
     */
    private var defaultSize = 0
    private var largeSize = 0

    private val tileMatrix = Matrix()

    init {
        // Default configuration
        defaultSize = DisplayUtils.dpToPx(resources.displayMetrics, 56f)
        largeSize = DisplayUtils.dpToPx(resources.displayMetrics, 72f)

        // With null attrs, each getDimensionPixelSize falls back to the dp default passed in. The
        // TypedArray is recycled once both values are read.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SeekThumbnailImageView
        ).apply {
            defaultSize =
                getDimensionPixelSize(
                    R.styleable.SeekThumbnailImageView_defaultSize,
                    defaultSize
                )
            largeSize =
                getDimensionPixelSize(
                    R.styleable.SeekThumbnailImageView_largeSize,
                    largeSize
                )
        }.recycle()
    }

    private fun getTimelineList(): List<Long> = uiContext?.player?.media?.timeline.orEmpty()
    /**
     * Scans the timeline from last to first and returns the last index whose start is strictly
     * below the target. For a timeline [0, 60000, 120000], a target of 90000 gives 1, and a target
     * of 60000 gives 0. It returns 0 with no seekThumbnail, with a target of 0 or less, or with an
     * empty timeline.
     */
    private fun findTimelineIndex(targetPosition: Long): Int {
        uiContext?.player?.media?.seekThumbnail?.apply {
            if (targetPosition > 0) {
                for (i in getTimelineList().size - 1 downTo 0) {
                    if (targetPosition > getTimelineList()[i]) return i
                }
            } else {
                return 0
            }
        }
        return 0
    }

    private fun loadTile(framePosition: Long, sprite: CaptionTrack) {
        // tileIndex counts tiles across all sheets, and index is the sheet. With a 1000 ms
        // interval and 5 columns by 5 rows (25 tiles per sheet), a position of 30500 gives tile
        // 30, sheet 1 and tile 5 within that sheet.
        val tileIndex = (framePosition / sprite.tileIntervalMillis).toInt()
        val index = tileIndex / (sprite.columnCount * sprite.rowCount)
        // A position past the last sheet leaves the current image as it is.
        if (index >= sprite.imageUris.size) return
        sprite.imageUris[index].let { uri ->
            if (tag != uri) {
                // The tag is set before the load finishes, so the next call compares against the
                // requested sheet rather than the one shown.
                tag = uri.toString()
                Picasso.get()
                    .load(uri)
                    .into(object : Target {
                        override fun onBitmapLoaded(
                            bitmap: Bitmap?,
                            from: Picasso.LoadedFrom?
                        ) {
                            if (bitmap != null) {
                                setImageBitmap(bitmap)
                                // The tile index is made relative to the loaded sheet before the
                                // crop is computed.
                                showTile(
                                    tileIndex - index * sprite.columnCount * sprite.rowCount,
                                    sprite
                                )
                            }
                        }

                        override fun onBitmapFailed(
                            e: Exception?,
                            errorDrawable: Drawable?
                        ) {
                            ViewerLogger.logError(
                                TAG,
                                "onBitmapFailed target uri = $uri, e = ${e?.message}",
                                e
                            )
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        }
                    })
            } else {
                showTile(tileIndex - index * sprite.columnCount * sprite.rowCount, sprite)
            }
        }
    }

    private fun applyThumbnailRatio(thumbnailRatio: Float) {
        layoutParams.apply {
            if (thumbnailRatio <= 1f) {
                val height = when {
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> largeSize
                    else -> defaultSize
                }
                this.height = height
                width = (height / thumbnailRatio).toInt()
            } else {
                width = defaultSize
                height = (width * thumbnailRatio).toInt()
            }
        }.also {
            layoutParams = it
        }
    }

    private fun showTile(tileIndex: Int, sprite: CaptionTrack) {
        // Row comes from dividing by columnCount and column from the remainder by it, so tiles are
        // read row by row across the sheet.
        val top = (tileIndex / sprite.columnCount).toFloat() * sprite.tileHeight
        val left = (tileIndex % sprite.columnCount).toFloat() * sprite.tileWidth
        // With 5 columns, 160x90 tiles and tile 7, this gives row 1 and column 2, so the rect runs
        // from (320, 90) to (480, 180).
        val tileRect = RectF(
            left,
            top,
            left + sprite.tileWidth,
            top + sprite.tileHeight
        )
        tileMatrix.apply {
            reset()
            // FILL stretches the tile to the view's current bounds without keeping its aspect
            // ratio.
            setRectToRect(
                tileRect,
                RectF(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat()
                ),
                Matrix.ScaleToFit.FILL
            )
        }.also {
            // This matrix only takes effect under ScaleType.MATRIX, which applySprites sets.
            imageMatrix = it
        }
    }

    private fun applySprites(list: List<CaptionTrack>?) {
        this.sprites = list
        // This runs after sprites is replaced, so it may start a load for the first tile of the
        // new list.
        setPosition(0)
        setImageDrawable(null)
        list?.run {
            // MATRIX replaces the FIT_XY that live thumbnails set, so tile crops can apply.
            scaleType = ImageView.ScaleType.MATRIX
            val timelineIndex = findTimelineIndex(position)
            sprites?.get(timelineIndex)
        }
    }

    private fun setPosition(newPosition: Long) {
        position = newPosition
        // Without sprites, the position is still stored, but nothing is loaded.
        val sprites = sprites ?: return
        val timelineIndex = findTimelineIndex(newPosition)
        // The segment start is subtracted, so the frame is relative to that segment's sprite. For
        // a timeline [0, 60000] and a position of 90000, this gives index 1, offset 60000 and
        // frame 30000. The same index selects the sprite, so sprites needs one entry per segment.
        val offset = when (timelineIndex in 0..getTimelineList().lastIndex) {
            true -> getTimelineList()[timelineIndex]
            false -> 0L
        }
        // A hidden view keeps the position but skips loading.
        if (visibility != VISIBLE) return
        loadTile(position - offset, sprites[timelineIndex])
    }

    companion object {
        const val TAG = "ShoppingLiveCustomSeekThumbnailImageView"
    }

    override fun onDrawingProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        fromUser: Boolean
    ) {
        // Sprites take priority, and the live loader is used only when none are set.
        if (sprites != null) {
            setPosition(position.toLong())
        } else {
            // The drawing bar passes fromUser as the loader's third argument, while
            // onProgressChanged passes isInitial.
            liveThumbnailLoader?.updateSeekPreview(drawingSeekBar.width, position, fromUser)
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar,
        position: Int,
        fromUser: Boolean,
        isInitial: Boolean
    ) {
        if (sprites != null) {
            setPosition(position.toLong())
        } else {
            liveThumbnailLoader?.updateSeekPreview(seekBar.width, position, isInitial)
        }
    }

    override fun onSeekReset() {
        // A seek reset clears the live loader's starting position.
        liveThumbnailLoader?.seekInitialPosition = 0L
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        // An empty list, or a first sprite with no image URIs, counts as no sprites, which routes
        // progress to the live loader.
        uiContext.sprites.observe { list ->
            if (list.isEmpty() || list[0].imageUris.size == 0) {
                applySprites(null)
            } else {
                applySprites(list)
            }
        }
        uiContext.liveThumbnails.observe { thumbnails ->
            val thumbnail =
                thumbnails.minByOrNull { it.sizeHint }
            if (thumbnail == null) {
                liveThumbnailLoader =
                    null
            } else {
                // FIT_XY stretches each whole live bitmap to the view.
                scaleType = ImageView.ScaleType.FIT_XY
                liveThumbnailLoader = LiveThumbnailLoader(uiContext, thumbnail) {
                    setImageBitmap(it)
                }
            }
        }
        uiContext.playerState.observe { state ->
            if (state == Player.State.LOADING) {
                // Entering LOADING clears the live loader's cache.
                liveThumbnailLoader?.clearCache()
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        // Without a context, timeline lookups see an empty list, and findTimelineIndex returns 0.
        this.uiContext = null
    }
}
