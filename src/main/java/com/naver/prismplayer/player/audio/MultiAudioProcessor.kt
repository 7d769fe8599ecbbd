/*
 * Passes audio effect settings and listeners on to a fixed array of processors, one built from
 * each factory with the initial effect parameters. Listener changes reach every processor right
 * away. Effect changes run on the playback looper's thread when a looper is set, and otherwise on
 * the calling thread.
 */
package com.naver.prismplayer.player.audio

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

internal class MultiAudioProcessor(
    factories: Array<AudioProcessor2.Factory>,
    audioEffectParams: Set<AudioEffectParams>?
) : AudioEffectController {
    override val audioProcessors: Array<AudioProcessor2> =
        factories.map { factory -> factory.create(audioEffectParams) }.toTypedArray()

    private var playbackHandler: Handler? = null
    override var playbackLooper: Looper? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // A null looper clears the handler, so later effect changes apply on the caller's
            // thread.
            playbackHandler = value?.let { Handler(it) }
        }
    override var eventListener: ((playerEvent: PlayerEvent2) -> Unit)? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The equality check above keeps the same listener from being pushed to every
            // processor again.
            audioProcessors.forEach { it.eventListener = value }
        }
    override var analyticsEventListener: ((analyticsEvent: PlayerEvent) -> Unit)? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            audioProcessors.forEach { it.analyticsEventListener = value }
        }

    private fun applyEffectsLocally(audioEffectParams: Set<AudioEffectParams>?) {
        audioProcessors.forEach { it.applyAudioEffects(audioEffectParams) }
    }

    override fun applyAudioEffects(audioEffectParams: Set<AudioEffectParams>?) {
        // Effects are applied on the playback thread when one has been set
        if (Looper.myLooper() == playbackLooper) {
            applyEffectsLocally(audioEffectParams)
        } else {
            val handler = playbackHandler
            if (handler != null) {
                // Posting is asynchronous: processors see the new parameters only once the
                // playback thread runs this task.
                handler.post {
                    applyEffectsLocally(audioEffectParams)
                }
            } else {
                applyEffectsLocally(audioEffectParams)
            }
        }
    }
}
