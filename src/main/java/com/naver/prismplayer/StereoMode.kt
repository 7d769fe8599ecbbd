package com.naver.prismplayer

/**
 * The stereo layout of a [MediaDimension]'s picture.
 */
enum class StereoMode {
    STEREO_MONO,
    STEREO_LEFT_RIGHT,
    STEREO_TOP_BOTTOM
}
