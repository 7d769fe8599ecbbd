package com.naver.prismplayer

/**
 * How a [MediaDimension]'s picture is projected.
 */
enum class ProjectionType {
    PROJECTION_PLAIN,
    PROJECTION_EQUIRECTANGULAR,
    PROJECTION_CUBE,
    PROJECTION_MESH,
    PROJECTION_MULTIVIEW
}
