package com.naver.prismplayer

import android.net.Uri

/**
 * A sprite of seek thumbnails: sheets ([imageUris]) of [columnCount] x [rowCount] tiles of
 * [tileWidth] x [tileHeight] pixels, a tile every [tileIntervalMillis] of playback.
 */
class CaptionTrack(
    val imageUris: List<Uri>,
    val columnCount: Int,
    val rowCount: Int,
    val tileWidth: Int,
    val tileHeight: Int,
    val tileIntervalMillis: Long
) {
    /** The sprite thumbnail's names of [columnCount], [rowCount] and [imageUris]. */
    val columns get() = columnCount

    val rows get() = rowCount

    val urls get() = imageUris
}
