package com.naver.prismplayer.ui.utils

/**
 * Pixel sizes already worked out for dp values, by dp.
 */
internal object DensityCache {
    private val pixels = HashMap<Float, Float>()

    @Synchronized
    fun get(dp: Float): Float? = pixels[dp]

    @Synchronized
    fun put(dp: Float, px: Float) {
        pixels[dp] = px
    }
}
