package com.naver.prismplayer

/**
 * What a player is asked to play, before a [MediaLoader2] turns it into a [MediaItem]: its id, its
 * address and its title, and what its caller keeps on it ([extras]).
 */
open class MediaSource2(
    val id: String = "",
    val uri: String = "",
    val title: String? = null,
    // What an API's source carries besides (PlayInfoMediaSource, LiveSource): the play info it
    // loads from, its description and its cover image.
    playInfo: Any? = null,
    val description: String? = null,
    val coverUrl: String? = null,
    val posterUri: String? = null,
    extras: MutableMap<String, Any?> = mutableMapOf(),
    /** The media a source carries, as a wrapping source hands it on (DrmTokenSource). */
    media: Any? = null
) {
    val mediaPayload: Any? = media

    /** The content it plays, as the preloading cache tags its loads (PlayerCache): its [id]. */
    val contentId: String get() = id

    /** [tag] as a wrapping source hands it on (DrmTokenSource). */
    val payload: Any? get() = tag

    val extras: MutableMap<String, Any?> = extras

    /** What the source was made from (a play info, an offline download's meta). */
    val tag: Any? = playInfo

    /** Where the play starts (ms); 0 for the media's own start ([getInitialPosition]). */
    var initialPosition: Long = 0L

    // What a source may give besides, for its media (MetadataLoader): a link, a subtitle and a thumbnail.
    open val url: String? get() = null
    open val subtitle: String? get() = null
    open val thumbnail: String? get() = null

    /**
     * A short description of the source for the player's log.
     */
    open fun describe(): String = javaClass.simpleName
}

/** Where [source]'s play starts (ms). */
fun getInitialPosition(source: MediaSource2): Long = source.initialPosition

/** Its [dimension] and whether it is live, as MediaSourceLoader reads them. */
fun getMediaDimension(source: MediaSource2): MediaDimension = source.dimension
fun isLive(source: MediaSource2): Boolean = source.isLive
