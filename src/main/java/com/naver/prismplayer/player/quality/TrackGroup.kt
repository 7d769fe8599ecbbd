package com.naver.prismplayer.player.quality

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
    /**
     * Computed once at construction, so these do not follow later changes to a mutable list passed
     * as tracks.
     */
    val size = tracks.size
    val isEmpty = size == 0
    val isNotEmpty = size > 0

    /**
     * An out-of-range position returns null instead of throwing.
     */
    operator fun get(position: Int): T? {
        return tracks.getOrNull(position)
    }

    override fun toString() = buildString {
        tracks.forEach { append(it).append('\n') }
    }
}
