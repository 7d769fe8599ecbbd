/*
 * Keeps only the variants of an HLS multivariant playlist whose height falls inside
 * resolutionRange and returns a copy of the playlist with those variants. Variants whose height
 * reads as -1 are always kept.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import kotlin.math.abs

internal class HlsResolutionRangeInterceptor(
    private val resolutionRange: IntRange
) : HlsMultiVariantPlaylistInterceptor {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        if (masterPlaylist.variants.isEmpty()) return masterPlaylist
        var variants = masterPlaylist.variants.filter { variant ->
            val height = variant.format.heightOf()
            height == -1 || resolutionRange.contains(height)
        }
        // When no variant survives, only the single variant whose height is closest to the range's
        // lower bound is kept, so the result is never empty. For example, with range 720..1080 and
        // heights 360 and 480, the distances are 360 and 240, so 480 is kept.
        if (variants.isEmpty()) {
            val closest = resolutionRange.first
            val closestVariant = masterPlaylist.variants.minByOrNull {
                abs(closest - it.format.heightOf())
            } ?: masterPlaylist.variants.first()
            variants = listOf(closestVariant)
        }
        return masterPlaylist.copyMasterPlaylist(variants = variants)
    }
}
