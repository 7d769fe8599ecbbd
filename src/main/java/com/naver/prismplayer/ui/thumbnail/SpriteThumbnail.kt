/*
 * Shows sprite-sheet thumbnails for a seek position. setMedia gathers one sprite description per
 * child item, or one for the whole media. Each assignment to position then picks the child by its
 * timeline start, and within it the sheet and the tile. A sheet is fetched with Picasso only when
 * its URL changes; otherwise only the highlighted tile rectangle is reported. currentTargetUrl and
 * lastTileIndex carry this state between calls, and reset and setMedia clear them.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.ui.UiDefaults
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SpriteThumbnail : ThumbnailProvider() {
    private var sprites: List<CaptionTrack>? = null
    override var position: Long = 0
        set(value) {
            // Nothing is loaded while sprites is null, which setMedia sets for media without
            // usable sprite URLs; the position is still stored.
            sprites?.let { sprites ->
                val index = findSpriteIndex(value)
                val timelines = timelineList
                // The position is made relative to the child's timeline start, or to 0 when the
                // timeline has no entry for the index.
                val offset = timelines.getOrElse(index) { 0L }
                val children = media?.children
                val sprite = (if (children != null) children.getOrNull(index)?.thumbnailInfo?.sprite else sprites.getOrNull(index)) ?: return@let
                loadTile(value - offset, sprite)
            }
            field = value
        }

    override var contentDuration: Long = 0
    private var lastTileIndex = -1
    override var intervalMillis = 1000L

    private var currentTargetUrl: Uri = Uri.EMPTY
    private val timelineList: List<Long>
        get() = media?.run {
            timeline
        }.orEmpty()

    private fun loadTile(positionMs: Long, sprite: CaptionTrack) {
        // Example: interval 1000, 5 columns and 5 rows give 25 tiles per sheet, so position 30500
        // is tile 30 on sheet 1. A sheet index beyond the last URL loads nothing.
        val spriteIndex = (positionMs / sprite.tileIntervalMillis).toInt() / (sprite.columns * sprite.rows)

        if (spriteIndex >= sprite.urls.size) {
            return
        }
        val url = sprite.urls[spriteIndex]
        val tileIndex = tileIndexInSprite(positionMs, sprite)
        if (currentTargetUrl != url) {
            currentTargetUrl = url
            // The tile index is captured here, so the tile for the requesting position is
            // highlighted when the bitmap arrives.
            object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    loaded = true
                    listener?.onBitmapLoaded(bitmap, true)
                    highlightTile(tileIndex, sprite)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    listener?.onBitmapFailed(e)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }.also {
                // Keeping the target in targets keeps it reachable, since Picasso holds targets
                // weakly.
                targets.add(it)
            }.let {
                picasso.load(url).into(it)
            }
        } else {
            highlightTile(tileIndex, sprite)
        }
    }

    // Index of the tile within its own sprite sheet.
    private fun tileIndexInSprite(position: Long, sprite: CaptionTrack): Int {
        val posInOrigin = ((position / sprite.tileIntervalMillis).toInt())
        // This is the tile number modulo the tiles per sheet, so tile 30 with 25 per sheet gives
        // 5.
        return posInOrigin - (posInOrigin / (sprite.columns * sprite.rows)) * sprite.columns * sprite.rows
    }

    private fun highlightTile(index: Int, sprite: CaptionTrack) {
        // Index 5 in a 5-column sheet is row 1, column 0, so the rectangle starts one tileHeight
        // down at the left edge.
        val tileTop = (index / sprite.columns).toFloat() * sprite.tileHeight
        val tileLeft = (index % sprite.columns).toFloat() * sprite.tileWidth
        val rectF = RectF(tileLeft, tileTop, tileLeft + sprite.tileWidth, tileTop + sprite.tileHeight)
        // Listeners hear only of tile changes, and the flag is true for the first highlight after
        // a reset.
        if (lastTileIndex != index) {
            listener?.onHighlight(rectF, lastTileIndex == -1)
        }
        lastTileIndex = index
    }

    private fun findSpriteIndex(position: Long): Int {
        media?.run {
            children?.let { _ ->

                if (position > 0) {
                    // Scans timeline starts from the last one backwards and returns the first that
                    // is strictly before the position. Starts 0, 60000 and 120000 with position
                    // 90000 give 1. Without children, or at position 0 or less, the result is 0.
                    repeat(timelineList.size) {
                        val index = timelineList.size - 1 - it
                        if (position > timelineList[index]) {
                            return index
                        }
                    }
                }
            }
        } ?: run {
            return 0
        }
        return 0
    }

    override fun setMedia(media: MediaItem?) {
        media ?: return
        storeMedia(media)

        // Falls back to 1000 ms when the media has no sprite of its own.
        intervalMillis = media.thumbnailInfo.sprite?.tileIntervalMillis ?: 1000L
        contentDuration = media.duration

        // Children without a sprite are dropped; without children, the media's own sprite or the
        // default sprite is used.
        sprites = media.children
            ?.mapNotNull { it.thumbnailInfo.sprite }
            ?.toList()
        if (sprites == null) {
            sprites =
                listOf(media.thumbnailInfo.sprite ?: UiDefaults.defaultSprite())
        }

        // Clearing the list turns off tile loading in the position setter.
        if (sprites.isNullOrEmpty() || sprites!![0].urls.isEmpty()) {
            sprites = null
        }

        lastTileIndex = -1
        // Assigning goes through the setter, so the start tile is requested when sprites exist.
        position = 0
        currentTargetUrl = Uri.EMPTY
        super.setMedia(media)
    }

    override fun reset() {
        super.reset()
        // Clearing the URL and tile index makes the next position fetch its sheet again and report
        // a first highlight.
        lastTileIndex = -1
        currentTargetUrl = Uri.EMPTY
    }
}
