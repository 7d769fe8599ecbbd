/*
 * Holds a track list with its id and stream flags, offering size checks, bounds-safe indexing and
 * a newline-per-track string. Only the secondary constructor sets label, language and dimension;
 * being declared in the body, they are left out of data class equality, hashing and copy.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.SourceType

/**
 * 트랙 그룹. 연관된 트랙들을 그룹핑합니다.
 */
data class TrackGroup<out T : QualityTrack>(
        val id: String,
        val tracks: List<T>,
        val isAvMixed: Boolean = false,
        val isLowLatency: Boolean = false,
        val protocol: SourceType = SourceType.UNKNOWN
) {
    val size = tracks.size
    val isEmpty = size == 0
    val isNotEmpty = size > 0

    /** A stream set's group (MediaStreamUtilsKt's trackGroupsOf): its label, language and picture. */
    constructor(id: String, tracks: List<T>, label: String?, language: String?, dimension: MediaDimension) : this(id, tracks) {
        this.label = label; this.language = language; this.dimension = dimension
    }

    var label: String? = null; private set
    var language: String? = null; private set
    var dimension: MediaDimension? = null; private set

    /**
     * Returns null instead of throwing when position is out of range.
     */
    operator fun get(position: Int): T? {
        return tracks.getOrNull(position)
    }

    override fun toString() = buildString {
        tracks.forEach { append(it).append('\n') }
    }
}
