package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.manifest.hls.HlsMultiVariantParam
import com.naver.prismplayer.manifest.hls.HlsVariantParam
import kotlin.math.ceil

/**
 * Writes the HLS playlists of a media given as segment templates ([ManifestResource], from its play info): for a
 * multivariant playlist's address its variants (bandwidth from the kbps, resolution), for a variant's address its
 * media playlist (a segment a duration of the template's, named by its format with the segment's sequence number,
 * e.g. `seg-%d.ts`, beside the playlist). Null for another address.
 */
class HlsManifestLoader(private val manifestResource: ManifestResource) {
    fun loadManifest(key: String): ByteArray? {
        for (master in manifestResource.tracks) {
            if (master.uri == key) return multivariant(master).toByteArray()
            master.tracks[key]?.let { return media(it).toByteArray() }
        }
        return null
    }

    private fun multivariant(master: HlsMultiVariantParam) = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:").append(master.version).append('\n')
        for (variant in master.tracks.values) {
            val track = variant.trackInfo
            append("#EXT-X-STREAM-INF:BANDWIDTH=").append(track.bitrate.toLong() * 1000)
            if (track.width > 0 && track.height > 0) append(",RESOLUTION=").append(track.width).append('x').append(track.height)
            append('\n').append(variant.uri).append('\n')
        }
    }

    private fun media(variant: HlsVariantParam) = buildString {
        val segment = variant.segment
        val durations = segment.extInfos.orEmpty()
        append("#EXTM3U\n#EXT-X-VERSION:").append(variant.version)
        append("\n#EXT-X-TARGETDURATION:").append(ceil(durations.maxOrNull() ?: 0.0).toInt())
        append("\n#EXT-X-MEDIA-SEQUENCE:").append(segment.mediaSequence)
        append("\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        durations.forEachIndexed { i, duration ->
            append("#EXTINF:").append(duration).append(",\n")
            append(String.format(java.util.Locale.US, segment.format ?: "%d", segment.mediaSequence + i)).append('\n')
        }
        append("#EXT-X-ENDLIST\n")
    }
}
