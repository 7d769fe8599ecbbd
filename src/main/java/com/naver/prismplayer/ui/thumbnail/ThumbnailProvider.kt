package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import com.naver.prismplayer.MediaItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * The seek thumbnail of a media ([setMedia]) at a [position]: its [listener] hears each image loaded (a sprite
 * sheet) or failed, and the part of it that shows the position ([Listener.onHighlight]).
 */
abstract class ThumbnailProvider {
    interface Listener {
        fun onBitmapLoaded(bitmap: Bitmap?, isNew: Boolean)

        fun onBitmapFailed(e: Exception?)

        /** [rect] of the last image shows the position; [isFirst] for the first since the media was set or reset. */
        fun onHighlight(rect: RectF, isFirst: Boolean)
    }

    var listener: Listener? = null

    open var position: Long = 0

    open var contentDuration: Long = 0

    open var intervalMillis: Long = 1000L

    /** Whether an image has loaded since the media was set. */
    var loaded = false
        protected set

    /** Picasso holds its targets weakly: they are kept here until the next media or reset. */
    protected val targets = mutableListOf<Target>()

    protected val picasso: Picasso get() = Picasso.get()

    var media: MediaItem? = null
        private set

    protected fun storeMedia(media: MediaItem) {
        this.media = media
    }

    open fun setMedia(media: MediaItem?) {
        media?.let { storeMedia(it) }
    }

    open fun reset() {
        targets.clear()
        loaded = false
    }
}
