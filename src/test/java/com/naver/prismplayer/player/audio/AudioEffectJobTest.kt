/*
 * Checks audio effects on a player taken from PlayerFocus. A factory set on
 * audioProcessorFactories builds Recorder processors when a VOD loads, passing in the effects in
 * force at that moment. Later changes to audioNormalizeParams come back through applyAudioEffects
 * together with the looper they arrive on. The file also checks that the normalization stored by
 * the player is independent of the caller's object, and that CustomAudioProcessorChain passes the
 * playback speed to its processors. tearDown releases the focus and resets PlayerFocus2.
 */
package com.naver.prismplayer.player.audio

import android.app.Activity
import android.os.Looper
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

/**
 * A played VOD's loudness normalization (its play info's) reaches the audio processors a host hands the player, which
 * run in the engine's renderers; effects set on the player later reach them on the playback thread.
 */
@RunWith(RobolectricTestRunner::class)
class AudioEffectJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Lazy, so the PrismPlayerView exists before the acquire. tearDown reads it too, so a test
     * that never touches it still creates and releases one.
     */
    private val focus: PlayerFocus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }

    /** A host's processor: it passes the audio through and records its effects, the format it runs on and where. */
    private class Recorder(val created: Set<AudioEffectParams>?) : BaseAudioProcessor(), AudioProcessor2 {
        /**
         * Each call's effect set, paired with Looper.myLooper() at that moment; the looper is null
         * on a thread that has none.
         */
        val applied = mutableListOf<Pair<Set<AudioEffectParams>?, Looper?>>()
        var format: AudioProcessor.AudioFormat? = null
        override var eventListener: ((PlayerEvent2) -> Unit)? = null
        override var analyticsEventListener: ((PlayerEvent) -> Unit)? = null

        override fun applyAudioEffects(audioEffectParams: Set<AudioEffectParams>?) {
            applied += audioEffectParams to Looper.myLooper()
        }

        override fun setPlaybackParameters(speed: Float, pitch: Float) = Unit

        /**
         * Accepts the input format unchanged and keeps it, so the test can read the sample rate
         * the chain configured.
         */
        override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat) = inputAudioFormat.also { format = it }

        override fun queueInput(inputBuffer: ByteBuffer) {
            // Copies all remaining input into the output buffer and flips it for reading; an empty
            // buffer produces no output.
            if (inputBuffer.hasRemaining()) replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip()
        }
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aPlayedMediasNormalizationReachesTheRenderersProcessors() {
        // Sets the server's answers for VOD 1301 and its loudness; the TRANSPARENT -14
        // normalization asserted below comes from this loudness entry.
        MediaApiJobTest.server.set("vod.1301", "Loud sale|2").set("vod.1301.loudness", "transparent|-14")
        val processors = mutableListOf<Recorder>()
        val player = focus.player!!
        // Every processor the factory builds is collected, and the test expects exactly one of
        // them (processors.single()).
        player.audioProcessorFactories = arrayOf(object : AudioProcessor2.Factory {
            override fun create(audioEffectParams: Set<AudioEffectParams>?) = Recorder(audioEffectParams).also { processors += it }
        })
        // An anonymous AudioEffectParams, so the set comparisons below match it only by identity.
        val echo = object : AudioEffectParams {}
        player.audioEffects = setOf(echo, AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.CLIENT))
        player.load(VodSource("1301", "play-key"))
        // The wait also ends on ERROR, so a failed load reaches the next assertion, whose message
        // is the throwable's stack trace.
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertEquals(player.throwable?.stackTraceToString(), Player.State.PAUSED, player.state)

        // the media's normalization in place of the one set before, the other effect kept
        val normalization = AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.TRANSPARENT, -14f)
        val processor = processors.single()
        assertEquals(setOf(echo, normalization), processor.created)
        assertEquals(normalization, player.audioNormalizeParams)
        // the processor runs in the renderers' chain, on the stand-in's 8 kHz mono audio
        assertEquals(8000, processor.format!!.sampleRate)

        // normalization set on the player reaches the processor, on the playback thread
        player.audioNormalizeParams = AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.STRICT, -20f)
        // Several applyAudioEffects calls may arrive. The wait therefore looks for any call that
        // carries STRICT mode, and the check below reads the last call.
        runMainLooperUntil(5_000, 10) { processor.applied.any { it.first.orEmpty().any { p -> (p as? AudioNormalizeParams)?.normalizeMode == AudioNormalizeParams.NormalizeMode.STRICT } } }
        val (effects, looper) = processor.applied.last()
        assertEquals(setOf(echo, AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.STRICT, -20f)), effects)
        // The effects must not have been applied on the main looper.
        assertNotSame(Looper.getMainLooper(), looper)
    }

    @Test
    fun theNormalizationSetOnThePlayerIsACopyAndNullLeavesIt() {
        val player = focus.player!!
        val echo = object : AudioEffectParams {}
        player.audioEffects = setOf(echo)
        val strict = AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.STRICT, -20f)
        player.audioNormalizeParams = strict
        // null is expected to leave the STRICT value in place, so the wait ends at once.
        player.audioNormalizeParams = null
        runMainLooperUntil(1_000) { player.audioNormalizeParams != null }
        // Changing the caller's object afterwards must not show up in audioEffects; this proves
        // the player kept its own copy.
        strict.targetLoudness = 0f
        assertEquals(setOf(echo, AudioNormalizeParams(AudioNormalizeParams.NormalizeMode.STRICT, -20f)), player.audioEffects)
    }

    @Test
    fun theRenderersChainGivesThePlaybackSpeedToTheProcessors() {
        val speeds = mutableListOf<Float>()
        val processor = object : BaseAudioProcessor(), AudioProcessor2 {
            override var eventListener: ((PlayerEvent2) -> Unit)? = null
            override var analyticsEventListener: ((PlayerEvent) -> Unit)? = null
            override fun applyAudioEffects(audioEffectParams: Set<AudioEffectParams>?) = Unit
            override fun setPlaybackParameters(speed: Float, pitch: Float) { speeds += speed }
            override fun queueInput(inputBuffer: ByteBuffer) = Unit
        }
        // Wraps the library's default chain with the one processor. applyPlaybackParameters must
        // return the parameters unchanged and hand the speed 1.5 to the processor exactly once.
        val chain = com.naver.prismplayer.player.exocompat.CustomAudioProcessorChain(
            com.google.android.exoplayer2.audio.DefaultAudioSink.DefaultAudioProcessorChain(), arrayOf(processor))
        val params = com.google.android.exoplayer2.PlaybackParameters(1.5f)
        assertEquals(params, chain.applyPlaybackParameters(params))
        assertEquals(listOf(1.5f), speeds)
    }
}
