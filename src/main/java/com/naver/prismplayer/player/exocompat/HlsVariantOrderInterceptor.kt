package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.util.MimeTypes
import kotlin.math.abs

/**
 * HLS video variant의 순서를 [resolution]이나 [bandwidth]를 지정했을 때 해당 variant가 가장 먼저 선택될 수 있도록 재배열할 때 사용하는 클래스.
 *
 * 내부적으로 resolution, bandwidth에 따라 variant 를 재정렬 하기때문에 필요한 경우에만 사용할 것.
 *
 * @property resolution Preferred video height used to determine the variant order.
 * @property bandwidth bps-unit bandwidth used to determine the variant order.
 *
 * @see HlsMultivariantPlaylist.variants
 */
internal class HlsVariantOrderInterceptor @JvmOverloads constructor(
    private val resolution: Int = -1,
    private val bandwidth: Long = 0
) : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {

    private object UnsizedVariantPredicate {
        fun isUnsized(variant: HlsMultivariantPlaylist.Variant): Boolean {
            val format = variant.format
            return format.width <= 0 || format.height <= 0
        }
    }

    /**
     * @param list variant의 목록
     * @param videoHeight 선호하는 비디오의 height
     * @param bandwidth 선호하는 비디오의 bandwidth
     *
     * [videoHeight]와 [bandwidth]가 모두 -1 경우 변경하지 않고 반환 한다.
     */
    private fun moveClosestToFront(
        list: List<HlsMultivariantPlaylist.Variant>,
        videoHeight: Int,
        bandwidth: Long
    ): List<HlsMultivariantPlaylist.Variant> {
        // Lists of zero or one variant have nothing to reorder, so they are returned as is.
        if (list.isEmpty() || list.size == 1) return list

        val modifiedList = list.toMutableList()

        // height, width 정보가 없는 variant 는 제외하고 height 가 가장 가까운 variant 를 찾는다.
        var movedVariant = if (videoHeight > 0) {
            modifiedList.asSequence()
                .filterNot {
                    UnsizedVariantPredicate.isUnsized(it)
                }
                .minByOrNull { variant ->
                    abs(videoHeightOf(variant.format) - videoHeight)
                }
        } else {
            null
        }

        // Bandwidth is the fallback when no height match was found: videoHeight is not positive,
        // or every variant is unsized. With the default bandwidth of 0, the variant with the
        // smallest A moves first.
        if (movedVariant == null && bandwidth >= 0) {
            movedVariant = modifiedList.minByOrNull { abs(it.format.bitrate - bandwidth) }
        }

        // Remove-then-insert moves only the picked variant. All other variants keep their relative
        // order.
        movedVariant?.let { variant ->
            modifiedList.remove(variant)
            modifiedList.add(0, variant)
        }

        return modifiedList
    }

    override fun invoke(orig: HlsMultivariantPlaylist): HlsMultivariantPlaylist {
        val variants = orig.variants
        // If the first variant has no codecs, reordering still goes ahead.
        val codecs = variants.firstOrNull()
            ?.format
            ?.codecs

        // Don't try to rearrange unless the variants are video (track type 2)
        if (codecs != null && MimeTypes.getTrackTypeOfCodec(codecs) != 2) {
            return orig
        }

        // LinkedHashMap keeps groups in first-seen order, so the output changes order only inside
        // each group.
        val variantsByGroup: MutableMap<String?, MutableList<HlsMultivariantPlaylist.Variant>> =
            LinkedHashMap()

        variants.forEach { variant ->
            val groupId = MimeTypes.getMediaMimeType(variant.format.codecs)
            variantsByGroup
                .getOrPut(groupId) { mutableListOf() }
                .add(variant)
        }

        // Each group gets its own closest variant at its front. Only the first group's pick ends
        // up first in the whole list.
        val arrangedVariants = variantsByGroup.entries.map { (_, variants) ->
            return@map moveClosestToFront(variants, resolution, bandwidth)
        }.flatten()

        return orig.withVariants(
            variants = arrangedVariants
        )
    }
}
