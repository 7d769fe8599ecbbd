package com.naver.prismplayer.video

class GlVideoView {
    object ValueMappers {
        val InvertMapper: (Float) -> Float = { 1f - it }
        class BipolarMapper(private val flag: Boolean) : (Float) -> Float {
            /**
             * With flag set, maps 0..1 onto -1..1, e.g. 0.75 becomes 0.5.
             */
            override fun invoke(value: Float): Float = if (flag) value * 2 - 1 else value
        }
    }
}
