/*
 * Delegates every audio-chain query and setting to a wrapped base chain, adding one step when
 * playback parameters change. The processor array, media duration, skipped-frame count and
 * skip-silence setting all come straight from the base chain, so the extra AudioProcessor2
 * instances never appear in the returned processor array and take part only through the speed and
 * pitch they receive.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.PlaybackParameters
import com.naver.prismplayer.player.audio.AudioProcessor2

/**
 * 기본 AudioProcessorChain 을 감싸고, playback parameters 를 [audioProcessors] 에도 전달한다.
 */
internal class CustomAudioProcessorChain(
    private val baseAudioProcessorChain: DefaultAudioSink.AudioProcessorChain,
    private val audioProcessors: Array<AudioProcessor2>?
) : DefaultAudioSink.AudioProcessorChain {

    override fun getAudioProcessors(): Array<AudioProcessor> {
        return baseAudioProcessorChain.audioProcessors
    }

    override fun getMediaDuration(playoutDuration: Long): Long {
        return baseAudioProcessorChain.getMediaDuration(playoutDuration)
    }

    override fun applyPlaybackParameters(
        playbackParameters: PlaybackParameters
    ): PlaybackParameters {
        baseAudioProcessorChain.applyPlaybackParameters(playbackParameters)
        // A null array skips this step; each extra processor gets speed and pitch after the base
        // chain has applied them, and the requested parameters are returned as given rather than
        // the base chain's result.
        audioProcessors?.forEach {
            it.setPlaybackParameters(playbackParameters.speed, playbackParameters.pitch)
        }
        return playbackParameters
    }

    override fun getSkippedOutputFrameCount(): Long {
        return baseAudioProcessorChain.skippedOutputFrameCount
    }

    override fun applySkipSilenceEnabled(skipSilenceEnabled: Boolean): Boolean {
        return baseAudioProcessorChain.applySkipSilenceEnabled(skipSilenceEnabled)
    }
}
