package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.p3_2
import com.naver.prismplayer.player.audio.AudioProcessor2

/**
 * 기본 AudioProcessorChain 을 감싸고, playback parameters 를 [audioProcessors] 에도 전달한다.
 */
internal class CustomAudioProcessorChain(
    private val baseAudioProcessorChain: DefaultAudioSink.c_2,
    private val audioProcessors: Array<AudioProcessor2>?
) : DefaultAudioSink.c_2 {

    override fun e(): Array<AudioProcessor> {
        return baseAudioProcessorChain.e()
    }

    override fun f(playoutDuration: Long): Long {
        return baseAudioProcessorChain.f(playoutDuration)
    }

    override fun g(
        playbackParameters: p3_2
    ): p3_2 {
        // The base chain's return value is not used. The requested parameters are returned
        // unchanged and also forwarded to audioProcessors.
        baseAudioProcessorChain.g(playbackParameters)
        // A null audioProcessors array skips forwarding, so only the base chain sees the
        // parameters.
        audioProcessors?.forEach {
            it.setPlaybackParameters(playbackParameters.a, playbackParameters.b)
        }
        return playbackParameters
    }

    override fun h(): Long {
        return baseAudioProcessorChain.h()
    }

    override fun i(skipSilenceEnabled: Boolean): Boolean {
        return baseAudioProcessorChain.i(skipSilenceEnabled)
    }
}
