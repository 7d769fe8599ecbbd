package com.naver.prismplayer

/**
 * The HDR format of a [MediaDimension]'s picture.
 */
enum class HdrType {
    NONE,
    DOLBY_VISION
}
