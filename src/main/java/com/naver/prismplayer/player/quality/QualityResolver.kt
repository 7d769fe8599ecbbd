package com.naver.prismplayer.player.quality

/** The quality level a video's size falls in: the largest common resolution it reaches (1080 for 1085). */
object QualityResolver {
    private val LEVELS = intArrayOf(144, 240, 360, 480, 720, 1080, 1440, 2160, 4320)

    fun resolutionOf(size: Int): Int = LEVELS.lastOrNull { it <= size } ?: size
}
