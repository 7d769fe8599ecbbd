/*
 * Tests whether any of a stream's protections has the NCG DRM type; a stream with null protections
 * yields false.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaStream

internal object HasNcgTrackPredicate {
    fun matches(stream: MediaStream): Boolean =
        stream.protections?.any { it.drmType == DrmType.NCG } ?: false
}
