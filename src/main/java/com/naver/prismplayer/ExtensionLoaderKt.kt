/*
 * Turns optional playback extensions on or off at runtime by looking up their classes by fully
 * qualified name. Presence checks try Class.forName and turn a lookup failure into false; the
 * Cronet, Dolby and Gaudio checks are lazy values computed once per process, while the NCG and
 * MD360 checks run again on each call. Creator functions find one fixed public constructor by its
 * exact parameter types, call it with the caller's arguments and cast the result. Most of them
 * turn any failure into null, but the Cronet and MD360 creators can throw. The Cronet constructor
 * is cached in a volatile field under the creator's lock.
 */
package com.naver.prismplayer

import android.content.Context
import android.os.Build
import android.os.Handler
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.device.DeviceMetaSource
import com.naver.prismplayer.player.Player2
import com.naver.prismplayer.player.audio.AudioProcessor2
import com.naver.prismplayer.player.exocompat.BypassMediaCodecRenderEventListener
import com.naver.prismplayer.player.exocompat.ForwardingVideoListener
import com.naver.prismplayer.video.VideoProcessor.VideoFilter
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer
import java.lang.reflect.Constructor
import java.util.concurrent.Executor

/**
 * These names are only resolved at runtime, so a renamed or moved class compiles fine but makes
 * its lookup fail, and the feature silently reads as absent.
 */
private const val NCG_PLAYER_FACTORY_CLASS_NAME = "com.naver.prismplayer.drm.ncg.NcgPlayerFactory"

private const val GAUDIO_AUDIO_PROCESSOR =
        "com.naver.prismplayer.player.audio.gaudio.GaudioAudioProcessor\$Factory"

private const val MD360_RENDERER =
        "com.naver.prismplayer.video.omnidirection.md360.MD360ProjectionRenderer"

private const val CRONET_FACTORY = "com.google.android.exoplayer2.ext.cronet.CronetExtensionFactory"

/**
 * Computed on first read and then fixed for the process; only an Exception from the lookup gives
 * false.
 */
internal val hasCronet by lazy {
    try {
        Class.forName(CRONET_FACTORY)
        true
    } catch (e: Exception) {
        false
    }
}

private const val CLASS_PATH_DOLBY_DAA = "com.dolby.daa.LibDaaAudioRenderer"
private const val CLASS_PATH_DOLBY_DVA_RENDERER = "com.naver.prismplayer.player.ext.dovi.MediaCodecDoviRenderer"
private const val CLASS_PATH_BYPASS_DOLBY_DVA_RENDERER = "com.naver.prismplayer.player.ext.dovi.BypassMediaCodecDoviRenderer"
private const val CLASS_PATH_DOLBY_DVA_LOCAL_PQ_META_PROVIDER = "com.naver.prismplayer.player.ext.dovi.LocalPqMetaProvider"
private const val CLASS_PATH_DVA_VIDEO_FILTER = "com.naver.prismplayer.player.ext.dovi.DvaVideoFilter"

/**
 * Filled on the first call to createCronetFactory and reused after it; Volatile makes that write
 * visible to threads that read the field.
 */
@Volatile
internal var sCronetConstructor: Constructor<*>? = null

/**
 * Needs both the class and an ARM ABI; for example, an x86_64-only emulator gives false even with
 * the class bundled.
 */
internal val hasDolbyDaa by lazy {
    try {
        Class.forName(CLASS_PATH_DOLBY_DAA)
        isSupportedArmArch
    } catch (e: Exception) {
        false
    }
}

/**
 * Also requires API 24 (N) or higher besides the class and an ARM ABI; a missing class gives false
 * before the version check runs.
 */
internal val hasDolbyDva by lazy {
    try {
        Class.forName(CLASS_PATH_DOLBY_DVA_RENDERER)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isSupportedArmArch
    } catch (e: Exception) {
        false
    }
}

internal val hasGaudioAudioProcessor by lazy {
    try {
        Class.forName(GAUDIO_AUDIO_PROCESSOR)
        true
    } catch (e: Throwable) {
        false
    }
}

/**
 * A getter, so Build.SUPPORTED_ABIS is read on each access; one matching entry is enough, e.g.
 * ["x86_64", "arm64-v8a"] gives true.
 */
private val isSupportedArmArch: Boolean
    get() {
        return Build.SUPPORTED_ABIS.any {
            it.equals("arm64-v8a", ignoreCase = true) ||
                    it.equals("armeabi-v7a", ignoreCase = true)
        }
    }

/**
 * Synchronized, so calls run one at a time and the constructor lookup and cache write happen at
 * most once per successful first call. Unlike the other creators, nothing is caught: a missing
 * class, missing constructor or constructor failure reaches the caller, and null comes only when
 * the instance is not a DataSource.Factory.
 */
@Synchronized
internal fun createCronetFactory(
        context: Context,
        executor: Executor,
        transferListener: TransferListener?,
        connectTimeoutMs: Int,
        readTimeoutMs: Int,
        resetTimeoutOnRedirects: Boolean,
        userAgent: String,
        fallbackFactory: HttpDataSource.Factory): DataSource.Factory? {
    // Int::class.java and Boolean::class.java are the primitive int and boolean types, so the
    // target constructor must declare primitive parameters, not boxed ones.
    val constructor = sCronetConstructor
            ?: Class.forName(CRONET_FACTORY).getConstructor(
                    Context::class.java,
                    Executor::class.java,
                    TransferListener::class.java,
                    Int::class.java,
                    Int::class.java,
                    Boolean::class.java,
                    String::class.java,
                    HttpDataSource.Factory::class.java).also { sCronetConstructor = it }

    // Arguments must follow the looked-up parameter order exactly; the boxed Int and Boolean
    // values are unboxed by reflection into the primitive slots.
    return constructor?.newInstance(context,
            executor,
            transferListener,
            connectTimeoutMs,
            readTimeoutMs,
            resetTimeoutOnRedirects,
            userAgent,
            fallbackFactory) as? DataSource.Factory
}

/**
 * Catches Throwable, so a missing class, a missing constructor or an error thrown by the
 * renderer's constructor all give null after logging.
 */
internal fun createDaaRenderer(
        eventHandler: Handler?,
        eventListener: AudioRendererEventListener?,
        audioSink: AudioSink
): Renderer? {
    return try {
        Class.forName(CLASS_PATH_DOLBY_DAA)
                .getConstructor(
                        Handler::class.java,
                        AudioRendererEventListener::class.java,
                        AudioSink::class.java
                )
                .newInstance(
                        eventHandler,
                        eventListener,
                        audioSink
                ) as? Renderer
    } catch (e: Throwable) {
        Logger.e("Extensions", "createDaaRenderer: instance is failed, e=$e")
        null
    }
}

internal fun createDvaRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        dvaMeta: String?
): Renderer? {
    // Arguments are reordered against this function's parameters: the joining time goes fourth and
    // the fallback flag fifth, matching the Long-then-Boolean signature. The listener is wrapped
    // in ForwardingVideoListener, and the literal 50 fills the Int slot.
    return try {
        Class.forName(CLASS_PATH_DOLBY_DVA_RENDERER)
                .getConstructor(
                        Context::class.java,
                        MediaCodecAdapter.Factory::class.java,
                        MediaCodecSelector::class.java,
                        Long::class.java,
                        Boolean::class.java,
                        Handler::class.java,
                        VideoRendererEventListener::class.java,
                        Int::class.java,
                        String::class.java
                )
                .newInstance(
                        context,
                        codecAdapterFactory,
                        mediaCodecSelector,
                        allowedVideoJoiningTimeMs,
                        enableDecoderFallback,
                        eventHandler,
                        ForwardingVideoListener(eventListener),
                        50,
                        dvaMeta
                ) as? Renderer
    } catch (e: Throwable) {
        Logger.e("Extensions", "createDvaRenderer: instance is failed, e=$e")
        null
    }
}

internal fun createBypassDvaRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        dvaMeta: String?,
        bypassMediaCodecRenderEventListener: BypassMediaCodecRenderEventListener?
): Renderer? {
    // Same signature as the plain Dolby renderer plus a trailing bypass listener, which may be
    // null; here eventListener is passed unwrapped.
    return try {
        Class.forName(CLASS_PATH_BYPASS_DOLBY_DVA_RENDERER)
                .getConstructor(
                        Context::class.java,
                        MediaCodecAdapter.Factory::class.java,
                        MediaCodecSelector::class.java,
                        Long::class.java,
                        Boolean::class.java,
                        Handler::class.java,
                        VideoRendererEventListener::class.java,
                        Int::class.java,
                        String::class.java,
                        BypassMediaCodecRenderEventListener::class.java
                )
                .newInstance(
                        context,
                        codecAdapterFactory,
                        mediaCodecSelector,
                        allowedVideoJoiningTimeMs,
                        enableDecoderFallback,
                        eventHandler,
                        eventListener,
                        50,
                        dvaMeta,
                        bypassMediaCodecRenderEventListener
                ) as? Renderer
    } catch (e: Throwable) {
        Logger.e("Extensions", "createBypassDvaRenderer: instance is failed, e=$e")
        null
    }
}

/**
 * Public, unlike most helpers here; null on any failure or when the instance is not a
 * DeviceMetaSource.
 */
fun createLocalPqMetaProvider(context: Context): DeviceMetaSource? {
    return try {
        Class.forName(CLASS_PATH_DOLBY_DVA_LOCAL_PQ_META_PROVIDER)
                .getConstructor(Context::class.java)
                .newInstance(context) as? DeviceMetaSource
    } catch (e: Throwable) {
        Logger.e("Extensions", "createLocalPqProvider: instance is failed, e=$e")
        null
    }
}

/**
 * dvaMeta is non-null here, although the renderer creators accept a null value for the same String
 * slot.
 */
fun createDvaVideoFilter(context: Context, dvaMeta: String): VideoFilter? {
    return try {
        Class.forName(CLASS_PATH_DVA_VIDEO_FILTER)
                .getConstructor(Context::class.java, String::class.java)
                .newInstance(context, dvaMeta) as? VideoFilter
    } catch (e: Throwable) {
        Logger.e("Extensions", "createDvaVideoFilter: instance is failed, e=$e")
        null
    }
}

/**
 * Not cached, so each call repeats the class lookup.
 */
internal fun isNcgPlayerFactoryPresent() = try {
    Class.forName(NCG_PLAYER_FACTORY_CLASS_NAME)
    true
} catch (e: Throwable) {
    false
}

/**
 * The given listener is handed to the extension's constructor; any failure returns null without
 * logging, unlike the Dolby creators.
 */
internal fun createNcgPlayerFactory(
        playerFactory: Player2.EventListener
): Player2.EventListener? = try {
    Class.forName(NCG_PLAYER_FACTORY_CLASS_NAME)
            .getConstructor(
                    Player2.EventListener::class.java
            ).newInstance(playerFactory) as? Player2.EventListener
} catch (e: Throwable) {
    null
}

internal fun isMd360RendererPresent(): Boolean {
    return try {
        Class.forName(MD360_RENDERER)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Separates absence from breakage: only ClassNotFoundException gives null. Any other Exception,
 * including the ClassCastException from the hard cast when the class is not a ProjectionRenderer,
 * is rethrown wrapped in a RuntimeException.
 */
internal fun createMd360Renderer(context: Context): ProjectionRenderer? {
    try {
        return Class.forName(MD360_RENDERER)
                .getConstructor(
                        Context::class.java
                )
                .newInstance(context) as ProjectionRenderer
    } catch (e: ClassNotFoundException) {
        // Expected if the app was built without the extension.
        return null
    } catch (e: Exception) {
        // The extension is present, but instantiation failed.
        throw RuntimeException("Error instantiating Md360ProjectionRenderer", e)
    }
}

/**
 * Uses the no-argument Class.newInstance, so the nested factory class needs an accessible
 * no-argument constructor. Exceptions give null, and a result of the wrong type gives null through
 * the safe cast.
 */
internal fun createGaudioAudioProcessorFactory(): AudioProcessor2.Factory? {
    return try {
        Class.forName(GAUDIO_AUDIO_PROCESSOR).newInstance() as? AudioProcessor2.Factory
    } catch (e: Exception) {
        null
    }
}
