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
)

/** A media's set of multiview tracks ([MediaItem.multiTrackSet]): its name and its tracks. */
class TextTrack(val name: String, val multiTracks: List<MultiTrack>)

/** Where the videos of a multiview track sit: the canvas ([layout]) and each video's frame on it. */
class MediaSource(val layout: MediaLayout, val layouts: List<MediaLayout>)

class MediaLayout(
    val width: Int = 0,
    val height: Int = 0,
    val mediaTrackId: Int = 0,
    val positionX: Int = 0,
    val positionY: Int = 0
)
