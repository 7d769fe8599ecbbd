package com.naver.prismplayer.player.audio

import com.google.android.exoplayer2.audio.AudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

/**
 * An ExoPlayer audio processor the engine's renderers run ([com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory])
 * that takes the player's audio effects (a loudness normalizer's [AudioNormalizeParams]) and the playback speed, and
 * tells what it does as the player's events. Made by a host's [Factory] (the player's `audioProcessorFactories`).
 */
interface AudioProcessor2 : AudioProcessor {
    var eventListener: ((playerEvent: PlayerEvent2) -> Unit)?

    var analyticsEventListener: ((analyticsEvent: PlayerEvent) -> Unit)?

    fun applyAudioEffects(audioEffectParams: Set<AudioEffectParams>?)

    fun setPlaybackParameters(speed: Float, pitch: Float)

    interface Factory {
        fun create(audioEffectParams: Set<AudioEffectParams>?): AudioProcessor2
    }
}
