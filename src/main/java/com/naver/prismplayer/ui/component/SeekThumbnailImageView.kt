/*
 * Shows a preview thumbnail while the user seeks. For on-demand media it crops one tile out of a
 * sprite-sheet image; for live media it passes seek positions to a LiveThumbnailLoader, which
 * delivers whole bitmaps. bind installs observers on the UiContext that set either the sprite list
 * or the live loader. Seek-bar callbacks then call setPosition, which maps the position to a
 * timeline segment and that segment's sprite track. loadSprite fetches the sheet through Picasso,
 * and applyTile points the image matrix at the tile. The view's own tag records which sheet URI is
 * current, and the layout params are resized to the tile's or the video's aspect ratio.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.TimestampMetadata
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * [SeekThumbnailImageView]는 seek 시에 썸네일 이미지를 그려주는 컴포넌트이다.
 */
open class SeekThumbnailImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent, PlayerEventListener, PlayerEventListener2 {
    private var uiContext: UiContext? = null
    private var liveMetadataPresent = false
    /**
     * Pixel sizes for the fixed side of the view: 56dp and 72dp by default, replaced in init by
     * the styleable attributes when they are set.
     */
    private var defaultSize: Int
    private var largeSize: Int
    /**
     * Reused for every tile so no Matrix is allocated per seek step.
     */
    private val tileMatrix = Matrix()
    /**
     * Null means no sprite thumbnails. bind only ever passes a non-empty list whose first track
     * has images.
     */
    private var sprites: List<CaptionTrack>? = null
    private var position = 0L
    /**
     * Non-null only while a live thumbnail source is available.
     */
    private var thumbnailLoader: LiveThumbnailLoader? = null
    // Picasso holds a Target only weakly, so the sheet's target is kept here until it loads.
    private var spriteTarget: Target? = null
    /**
     * Returns the last segment whose start is strictly before the position. For a timeline of [0,
     * 60000, 120000], 90000 gives 1 and exactly 60000 gives 0. Missing media, no seekThumbnail, or
     * a position of 0 or less all give 0.
     */
    private fun findSpriteIndex(position: Long): Int {
        val timeline = uiContext?.player?.media ?: return 0
        if (timeline.seekThumbnail == null) {
            return 0
        }
        if (position <= 0) {
            return 0
        }

        val timelineList = timelineList
        for (i in timelineList.size - 1 downTo 0) {
            if (position > timelineList[i]) {
                return i
            }
        }
        return 0
    }

    /**
     * The position is relative to the segment start. With a 10000 ms interval and a 5×5 grid,
     * 270000 gives tile index 27 and sheet 1, so it shows tile 2 of the second sheet. If the sheet
     * index is past the end of imageUris, nothing happens.
     */
    private fun loadSprite(position: Long, track: CaptionTrack) {
        // 스프라이트 이미지 한 장에 담긴 타일 수로 이미지 인덱스와 그 안의 타일 인덱스를 구한다
        val index = (position / track.tileIntervalMillis).toInt()
        val partialIndex = index / (track.columnCount * track.rowCount)
        if (partialIndex >= track.imageUris.size) {
            return
        }
        val imageUri = track.imageUris[partialIndex]
        // When the tag matches, the sheet is already requested or shown, so only the tile moves.
        if (tag != imageUri.toString()) {
            tag = imageUri.toString()
            Picasso.get().load(imageUri).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    bitmap?.let {
                        setImageBitmap(it)
                        // The tile offset is captured when the request is made, so it reflects the
                        // position that triggered the load.
                        this@SeekThumbnailImageView.applyTile(index - partialIndex * track.columnCount * track.rowCount, track)
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }.also { spriteTarget = it })
            return
        }
        applyTile(index - partialIndex * track.columnCount * track.rowCount, track)
    }

    /**
     * Ratio is height divided by width. At 0.5 with a 56dp default, the height becomes 56dp and
     * the width 112dp; the larger size is used in landscape orientation. Above 1, the width stays
     * at the default and the height scales.
     */
    private fun applyAspectRatio(ratio: Float) {
        val params = layoutParams
        val portrait = ratio <= 1
        if (portrait) {
            params.height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) largeSize else defaultSize
            params.width = (params.height / ratio).toInt()
        } else if (!portrait) {
            params.width = defaultSize
            params.height = (defaultSize * ratio).toInt()
        }
        layoutParams = params
    }

    /**
     * Tiles are counted row by row. With 5 columns, index 7 starts at row 1, column 2, and that
     * source rectangle is stretched to fill the view's current size.
     */
    private fun applyTile(index: Int, track: CaptionTrack) {
        applyAspectRatio(track.tileHeight.toFloat() / track.tileWidth)

        val top = (index / track.columnCount).toFloat() * track.tileHeight
        val left = (index % track.columnCount).toFloat() * track.tileWidth
        val srcRect = RectF(left, top, left + track.tileWidth, top + track.tileHeight)
        val dstRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        tileMatrix.run {
            reset()
            setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
            imageMatrix = this
        }
    }

    private fun setPosition(position: Long) {
        // Stored even when hidden or without sprites.
        this.position = position
        val sprites = sprites
        if (sprites == null || (visibility != View.VISIBLE)) {
            return
        }
        val index = findSpriteIndex(position)
        val timelineList = timelineList
        // An empty timeline leaves the absolute position as the offset.
        val deltaTime = position - if (index in 0..timelineList.lastIndex) timelineList[index] else 0L
        val children = uiContext?.player?.media?.children
        // When the media has children, each child's own sprite is used; otherwise the sprite list
        // is indexed by segment.
        val sprite = (if (children != null) children.getOrNull(index)?.thumbnailInfo?.sprite else sprites.getOrNull(index)) ?: return
        loadSprite(deltaTime, sprite)
    }

    /**
     * Resets the position to 0 and clears the old image before sizing the view to the first track.
     */
    private fun setSprites(sprites: List<CaptionTrack>?) {
        this.sprites = sprites
        setPosition(0L)
        setImageDrawable(null)
        if (sprites == null) {
            return
        }
        this.scaleType = ImageView.ScaleType.MATRIX
        val track = sprites[findSpriteIndex(position)]
        applyAspectRatio(track.tileHeight.toFloat() / track.tileWidth)
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun bind(uiContext: UiContext) {
        this@SeekThumbnailImageView.uiContext = uiContext

        // Lists without images on the first track are turned into null, which clears the
        // thumbnails.
        uiContext.sprites.observe {
            if (it.isNotEmpty() && it[0].imageUris.isNotEmpty()) {
                it
            } else {
                null
            }.let(::setSprites)
        }

        uiContext.liveThumbnails.observe {
            // Picks the entry with the smallest sizeHint.
            val liveThumbnail = it.sortedBy { thumbnail -> thumbnail.sizeHint }.firstOrNull()
            if (liveThumbnail == null) {
                thumbnailLoader = null
                return@observe
            }

            // Records whether timestamp metadata was already present when the loader is created.
            liveMetadataPresent = uiContext.player?.metadata?.any { metadata -> metadata is TimestampMetadata } ?: false
            scaleType = ImageView.ScaleType.FIT_CENTER
            thumbnailLoader = LiveThumbnailLoader(uiContext, liveThumbnail) { bitmap ->
                setImageBitmap(bitmap)
            }
        }

        uiContext.trackId.observe {
            thumbnailLoader?.trackId = it
        }

        uiContext.playerState.observe {
            if (it == Player.State.LOADING) {
                // A new load invalidates any live thumbnails the loader holds.
                thumbnailLoader?.reset()
            }
        }
    }

    override fun onDrawingProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        setPosition(position.toLong())
        thumbnailLoader?.updateSeekPosition(drawingSeekBar.width, position, isInitial)
    }

    override fun onSeekReset() {
        thumbnailLoader?.reset()
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        setPosition(position.toLong())
        thumbnailLoader?.updateSeekPosition(seekBar.width, position, isInitial)
    }

    /**
     * Reloads at most once: on the first metadata change that brings TimestampMetadata while a
     * loader exists. The return exits the whole method, because run is inline.
     */
    override fun onMetadataChanged(metadata: List<Metadata>) {
        thumbnailLoader?.run {
            if (liveMetadataPresent) {
                return
            }
            liveMetadataPresent = metadata.any { it is TimestampMetadata }
            if (liveMetadataPresent) {
                reload()
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Uses the same height/width convention as the sprite tiles.
        applyAspectRatio(height.toFloat() / width)
    }

    /**
     * Segment start times of the current media, or an empty list when unbound.
     */
    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.timeline ?: emptyList()

    init {
        defaultSize = resources.displayMetrics.dpToPx(56f)
        largeSize = resources.displayMetrics.dpToPx(72f)

        // The attributes override the dp defaults. The TypedArray must be recycled after it is
        // read.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekThumbnailImageView)
        defaultSize = a.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_defaultSize, defaultSize)
        largeSize = a.getDimensionPixelSize(R.styleable.SeekThumbnailImageView_largeSize, largeSize)
        a.recycle()
    }
}
