package com.naver.prismplayer.player

/**
 * The video renderers a media's params ask for ([PlaybackParams.videoRendererFactory]): [dolbyVision] for Dolby
 * Vision content (GpopMediaConverter). The Dolby extension renderers are not in the tree; the player's ExoPlayer
 * renderers play every media.
 */
class VideoRendererFactory private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun dolbyVision() = VideoRendererFactory("dolby-vision")
    }
}
