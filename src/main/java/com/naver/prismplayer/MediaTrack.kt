package com.naver.prismplayer

/**
 * A set of streams of a media, one a quality, that a player switches between; [isLowLatency] for a
 * live's low-latency set.
 */
class MediaTrack(
    val streams: List<MediaStream>,
    val id: String,
    val isLowLatency: Boolean = false,
    /** The label, language and picture of the set, where its loader tells them. */
    val label: String? = null,
    val language: String? = null,
    val dimension: MediaDimension = MediaDimension()
) {
    /** Its streams' protocol (its first's). */
    val sourceType: SourceType get() = streams.firstOrNull()?.protocol ?: SourceType.UNKNOWN

    fun copy(streams: List<MediaStream> = this.streams) = MediaTrack(streams, id, isLowLatency, label, language, dimension)
}
