package com.naver.prismplayer

/**
 * The kind of picture a [MediaDimension] describes.
 */
enum class DimensionType {
    DIMENSION_NORMAL,
    DIMENSION_EMPTY,
    DIMENSION_360,
    DIMENSION_180
}
