package com.naver.prismplayer

/**
 * A playback feature a retry may turn off: HLS chunkless preparation and the hardware video and audio
 * decoders (the other values the excluded files name come with them).
 */
enum class PlaybackFeature {
    CHUNKLESS_PREPARATION,
    VIDEO_HW_DECODER,
    AUDIO_HW_DECODER;

    companion object {
        /** The features a playback request has unless it says otherwise: all of them. */
        fun defaultFeatures(): Set<PlaybackFeature> = values().toSet()
    }
}
