/*
 * Immutable rendering traits of a media item; the defaults describe plain, mono, non-HDR video.
 */
package com.naver.prismplayer

data class MediaDimension(
    val dimensionType: DimensionType = DimensionType.DIMENSION_NORMAL,
    val projectionType: ProjectionType = ProjectionType.PROJECTION_PLAIN,
    val stereoMode: StereoMode = StereoMode.STEREO_MONO,
    val pitch: Float = 0f,
    val roll: Float = 0f,
    val yaw: Float = 0f,
    val copyProtected: Boolean = false,
    val hdrType: HdrType = HdrType.NONE,
) {
    /**
     * EMPTY differs from the defaults only by DIMENSION_EMPTY.
     */
    companion object {
        @JvmStatic
        val EMPTY = MediaDimension(dimensionType = DimensionType.DIMENSION_EMPTY)
    }
}
