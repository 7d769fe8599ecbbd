package com.naver.prismplayer

/**
 * A playback feature a retry may turn off: HLS chunkless preparation and the hardware video and audio
 * decoders (the other values the excluded files name come with them).
 */
enum class PlaybackFeature {
    CHUNKLESS_PREPARATION,
    VIDEO_HW_DECODER,
    AUDIO_HW_DECODER,
    // The renderers' audio processors (the player's audioProcessorFactories), which take the media's loudness.
    AUDIO_PROCESSOR,
    // The extension modules' (360 video, Gaudio's audio processor, Dolby's audio and vision renderers), looked up by
    // name (ExtensionLoaderKt), which this build does not hold.
    MD360,
    GAUDIO_AUDIO_PROCESSOR,
    DOLBY_DAA,
    DOLBY_DVA,
    DVA_VIDEO_FILTER,
    // HLS independent segments (MediaPlaybackFactory keeps it only for the provider's streams).
    INDEPENDENT_SEGMENTS,
    // Playing through the player's cache when the load asks for it (PlayerOptions.cacheMode; turned off by a retry of
    // CacheErrorRecovery), and the HLS playlists written from a media's templates (turned off by HlsCacheErrorRecovery's).
    PLAYBACK_CACHE,
    HLS_TEMPLATE;

    /** Whether this build can play with it: ExoPlayer's own features, an extension module's when it is there. */
    val isSupported: Boolean
        get() = when (this) {
            MD360 -> isMd360RendererPresent()
            GAUDIO_AUDIO_PROCESSOR -> hasGaudioAudioProcessor
            DOLBY_DAA -> hasDolbyDaa
            DOLBY_DVA, DVA_VIDEO_FILTER -> hasDolbyDva
            else -> true
        }

    companion object {
        /** The features a playback request has unless it says otherwise: all of them. */
        fun defaultFeatures(): Set<PlaybackFeature> = values().toSet()

        /** The features this device and build can play with ([isSupported]): the video download's decoders pick by them. */
        val currentFeatureStatus: Set<PlaybackFeature>
            get() = values().filter { it.isSupported }.toSet()
    }
}
