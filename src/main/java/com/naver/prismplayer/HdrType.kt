package com.naver.prismplayer

/**
 * The HDR format of a [MediaDimension]'s picture.
 */
enum class HdrType {
    NONE,
    DOLBY_VISION;

    val isHdr: Boolean get() = this != NONE

    companion object {
        /** Whether the device plays [type] itself: Dolby Vision when it has a decoder for it. */
        fun isSupported(type: HdrType): Boolean =
            type == NONE || com.naver.prismplayer.utils.isDecoderAvailable(com.naver.prismplayer.utils.MimeTypes.VIDEO_DOLBY_VISION)
    }
}
