package com.naver.prismplayer.player.audio

import android.os.Looper
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

/**
 * The audio processors of a player's renderers ([audioProcessors], also named [instances]) and the effects given to
 * them on the playback thread ([playbackLooper]); [MultiAudioProcessor] is the one [createAudioEffect] makes.
 */
interface AudioEffectController {
    val audioProcessors: Array<AudioProcessor2>

    val instances: Array<AudioProcessor2>
        get() = audioProcessors

    var playbackLooper: Looper?

    var eventListener: ((playerEvent: PlayerEvent2) -> Unit)?

    var analyticsEventListener: ((analyticsEvent: PlayerEvent) -> Unit)?

    fun applyAudioEffects(audioEffectParams: Set<AudioEffectParams>?)
}
