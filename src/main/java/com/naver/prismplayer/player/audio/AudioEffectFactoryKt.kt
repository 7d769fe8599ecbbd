/*
 * Wraps processor factories in a MultiAudioProcessor, or yields null when the array is null or
 * empty.
 */
package com.naver.prismplayer.player.audio

internal fun createAudioEffect(
    factories: Array<AudioProcessor2.Factory>?,
    audioEffectParams: Set<AudioEffectParams>? = null
): AudioEffectController? {
    if (factories.isNullOrEmpty()) {
        return null
    }
    return MultiAudioProcessor(factories, audioEffectParams)
}
