/*
 * Builds the renderers and audio sink for an ExoPlayer instance, adding Dolby audio and video
 * renderers to the defaults when the device decoders and the requested playback features allow.
 * The player calls each build method, which lets the parent fill the renderer list and then
 * inserts an extra renderer. That renderer goes at index 0 when it should be preferred over the
 * defaults. The audio sink runs optional effect processors and then a tee that copies the audio to
 * an extra processor. The latest DVA renderer is exposed through a weak reference.
 */
package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.TeeAudioProcessor
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.createBypassDvaRenderer
import com.naver.prismplayer.createDaaRenderer
import com.naver.prismplayer.createDvaRenderer
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.metadata.device.supportsDolbyVisionDva
import com.naver.prismplayer.player.audio.AudioEffectController
import com.naver.prismplayer.utils.isDecoderAvailable
import java.lang.ref.WeakReference

class ExtendedRenderersFactory(
    context: Context,
    private val audioSink: ExtraAudioProcessor? = null,
    private val audioProcessorChain: AudioEffectController? = null,
    private val features: Set<PlaybackFeature>? = null,
    private val dimension: MediaDimension = MediaDimension.EMPTY,
    private val dvaMeta: String? = null,
    private val bypassMediaCodecRenderEventListener: BypassMediaCodecRenderEventListener? = null
) : DefaultRenderersFactory(context) {
    companion object {
        const val TAG = "ExtendedRenderersFactory"
    }

    init {
        // Lets the codec renderers try another decoder when the first one fails to initialize.
        setEnableDecoderFallback(true)
    }

    /**
     * Reads are synchronized, and only buildVideoRenderers writes the field. It stays null until a
     * non-bypass DVA renderer is created. The weak reference keeps the factory from holding a
     * renderer alive after the player drops it.
     */
    @get:Synchronized
    var dvaExtensionRendererRef: WeakReference<Renderer>? = null
        private set

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
        // A device that already decodes AC-4 gets no DAA renderer. Otherwise one is built only
        // when DOLBY_DAA is supported for the features. In either null case the method returns and
        // leaves the parent's list as it is.
        val renderer: Renderer = when {
            isDecoderAvailable(MimeTypes.AUDIO_AC4) -> null
            PlaybackFeature.DOLBY_DAA.isSupported(features) ->
                createDaaRenderer(eventHandler, eventListener, audioSink)
            else -> null
        } ?: return
        val daaSupported = isDecoderAvailable(MimeTypes.AUDIO_E_AC3)
        // Without an E-AC3 decoder, the DAA renderer takes priority.
        if (!daaSupported) {
            out.add(0, renderer)
        } else {
            // With an E-AC3 decoder present, the DAA renderer is appended, so the default
            // renderers are tried first.
            out.add(renderer)
        }
    }

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
        enableOffload: Boolean
    ): AudioSink {
        val processors = mutableListOf<AudioProcessor>()

        // A null or empty list adds no processors, but the same value is still passed on to
        // CustomAudioProcessorChain.
        val instances = audioProcessorChain?.instances
        instances?.let {
            if (it.isNotEmpty()) {
                processors += it
            }
        }

        // The tee is added after the effect processors, so the extra processor receives the audio
        // with those effects already applied.
        audioSink?.let {
            processors += TeeAudioProcessor(it)
        }

        // Audio capabilities are read from the context once, when the sink is built.
        val sink = DefaultAudioSink.Builder()
            .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
            .setAudioProcessorChain(CustomAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(*processors.toTypedArray()), instances))
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .setOffloadMode(if (enableOffload) 1 else 0)
            .build()
        return sink
    }

    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // Replaces the parent's behavior: exactly one MetadataRenderer is added, and
        // extensionRendererMode is ignored.
        out.add(MetadataRenderer(output, outputLooper))
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        super.buildVideoRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
        // DVA video renderer
        val enabled = supportsDolbyVisionDva(features, dimension) && !dvaMeta.isNullOrEmpty()

        // Both branches need DVA support for this dimension and non-empty dvaMeta.
        // DVA_VIDEO_FILTER selects the bypass renderer, which reports to the bypass listener. That
        // renderer is never stored in dvaExtensionRendererRef.
        if (features?.contains(PlaybackFeature.DVA_VIDEO_FILTER) == true && enabled) {
            // Bypass mode
            createBypassDvaRenderer(
                context,
                codecAdapterFactory,
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                allowedVideoJoiningTimeMs,
                dvaMeta,
                bypassMediaCodecRenderEventListener
            )?.let {
                out.add(0, it)
            }
        } else if (enabled) {
            // If creation returns null, the renderer list and the stored reference are left
            // unchanged.
            createDvaRenderer(
                context, codecAdapterFactory, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, dvaMeta
            )?.let {
                out.add(0, it)
                // The old reference is cleared before it is replaced, so any holder of the
                // previous WeakReference no longer sees a renderer from an earlier build.
                dvaExtensionRendererRef?.clear()
                dvaExtensionRendererRef = WeakReference(it)
            }
        }
    }
}
