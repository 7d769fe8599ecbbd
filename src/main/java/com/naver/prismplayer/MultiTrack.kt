package com.naver.prismplayer

/**
 * One of the tracks of a multi-track (multiview) media, as the player's listeners are told of it.
 */
data class MultiTrack(
    // A live's multiview track (LiveCloud): its id, name, the layout of the media it shows, and
    // whether it is the one selected.
    val id: String = "",
    val name: String = "",
    val source: MediaSource? = null,
    val selected: Boolean = false
) {
    /** The multiview layout of the track ([source]), as the video view reads it. */
    val layout: MediaSource? get() = source
}

/** A media's set of multiview tracks ([MediaItem.multiTrackSet]): its name and its tracks. */
class TextTrack(val name: String, val multiTracks: List<MultiTrack>)

/** Where the videos of a multiview track sit: the canvas ([layout]) and each video's frame on it. */
class MediaSource(val layout: MediaLayout, val layouts: List<MediaLayout>) {
    /** The canvas ([layout]) and the videos' frames on it ([layouts]), by the video view's names. */
    val frame: MediaLayout get() = layout

    val children: List<MediaLayout> get() = layouts

    fun containerLayout(): MediaLayout = layout
}

/** The multiview UI's name of a multiview track's layout. */
typealias MediaSource3 = MediaSource

/** The multiview UI's name of a frame on the canvas. */
typealias PlayerLayout = MediaLayout

class MediaLayout(
    val width: Int = 0,
    val height: Int = 0,
    val mediaTrackId: Int = 0,
    val positionX: Int = 0,
    val positionY: Int = 0,
    val zOrder: Int = 0
) {
    val x: Int get() = positionX

    val y: Int get() = positionY

    /** A frame is named by the video it shows (its track index), as the video view's sprites are. */
    val name: String get() = "$mediaTrackId"

    fun copy(x: Int = this.x, y: Int = this.y, width: Int = this.width, height: Int = this.height) =
        MediaLayout(width, height, mediaTrackId, x, y, zOrder)
}
