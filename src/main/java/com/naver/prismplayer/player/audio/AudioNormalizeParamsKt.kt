/*
 * Reads and replaces the normalization entry in a PrismPlayer's audioEffects set. The getter finds
 * it by type on the main thread. The setter posts a rebuilt set through the Scheduler.
 */
package com.naver.prismplayer.player.audio

import androidx.annotation.UiThread
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.Scheduler

/**
 * The reified T allows the runtime is-check. A null receiver or no match gives null.
 */
inline fun <reified T : AudioEffectParams> Iterable<AudioEffectParams>?.firstOfType(): T? {
    return this?.firstOrNull {
        it is T
    } as? T
}

inline val AudioNormalizeParams.NormalizeMode.aka: String
    get() = when (this) {
        AudioNormalizeParams.NormalizeMode.DEFAULT -> "Default"
        AudioNormalizeParams.NormalizeMode.CLIENT -> "Client"
        AudioNormalizeParams.NormalizeMode.STRICT -> "Strict"
        AudioNormalizeParams.NormalizeMode.QUALITY_SECURE -> "QualitySecure"
        AudioNormalizeParams.NormalizeMode.TRANSPARENT -> "Transparent"
        AudioNormalizeParams.NormalizeMode.NONE -> "None"
    }

inline var PrismPlayer.audioNormalizeParams: AudioNormalizeParams?
    @UiThread
    get() {
        Scheduler.assertMainThread()
        return audioEffects?.firstOfType()
    }
    @UiThread
    set(normParams) {
        // A null value is ignored, so assigning null never clears existing params.
        normParams?.apply {
            // Replaces any existing normalize params with a copy of the given ones
            Scheduler.post {
                // A fresh set is assigned instead of mutating the current one. Prior
                // AudioNormalizeParams are dropped, so at most one remains. The copy() means later
                // reassignment of the caller's fields doesn't change the stored entry.
                audioEffects = (audioEffects?.takeIf { it.isNotEmpty() }?.toMutableSet()
                    ?: mutableSetOf()).apply {
                    removeAll { it is AudioNormalizeParams }
                    add(copy())
                }
            }
        }
    }
