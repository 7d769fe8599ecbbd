package com.naver.prismplayer

/**
 * A playback feature a retry may turn off: HLS chunkless preparation and the hardware video and audio
 * decoders (the other values the excluded files name come with them).
 */
enum class PlaybackFeature {
    CHUNKLESS_PREPARATION,
    VIDEO_HW_DECODER,
    AUDIO_HW_DECODER,
    // The extension modules' (360 video, Gaudio's audio processor), which this build does not hold.
    MD360,
    GAUDIO_AUDIO_PROCESSOR,
    // Named by MediaPlaybackFactory: an audio processor on the media's loudness, HLS independent segments.
    AUDIO_PROCESSOR,
    INDEPENDENT_SEGMENTS;

    /** Whether this build can play with it: ExoPlayer's own features, not the extension modules'. */
    val isSupported: Boolean
        get() = this == CHUNKLESS_PREPARATION || this == VIDEO_HW_DECODER || this == AUDIO_HW_DECODER

    companion object {
        /** The features a playback request has unless it says otherwise: all of them. */
        fun defaultFeatures(): Set<PlaybackFeature> = values().toSet()
    }
}
