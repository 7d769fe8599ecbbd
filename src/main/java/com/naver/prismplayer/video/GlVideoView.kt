package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import app.gl.attributes
import app.gl.checkGlError
import app.gl.createExternalTexture
import app.gl.createProgram
import app.gl.deleteProgram
import app.gl.uniforms
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.scheduler.Scheduler
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import renderer.createGlTextureView

/**
 * A video view that draws the player's video with OpenGL ES as [glObjects]: each shows an area of
 * the video ([GlObject.source], 0..1) on an area of the view ([GlObject.target], 0..1), the last
 * on top. The player draws into a texture of the view's GL thread ([Player.surface]); each frame
 * that arrives ([onVideoFrame], with its timestamp) is drawn, after [checkTrackChanged], unless
 * [rendererPaused]; the objects drawn are [activeGlObjects].
 */
open class GlVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    interface GlObject {
        val name: String
        val source: RectF
        val target: RectF
        fun deepCopy(): GlObject
    }

    data class GlVideoSprite(
        override val source: RectF = RectF(0f, 0f, 1f, 1f),
        override val target: RectF = RectF(0f, 0f, 1f, 1f),
        val zOrder: Int = 0,
        override val name: String = ""
    ) : GlObject {
        override fun deepCopy() = copy(source = RectF(source), target = RectF(target))
    }

    /** What the next frame draws. */
    val glObjects: MutableList<GlObject> = CopyOnWriteArrayList()

    /** What the last frame drew. */
    val activeGlObjects: MutableList<GlObject> = CopyOnWriteArrayList()

    /** While true, frames are not drawn (the last one stays). */
    @Volatile
    var rendererPaused = false

    var player: Player? = null
        set(value) {
            if (field === value) return
            field?.let {
                it.surface = null
                onPlayerDetached(it)
            }
            field = value
            value?.let {
                it.surface = videoSurface
                onPlayerAttached(it)
            }
        }

    protected open fun onPlayerAttached(player: Player) {}

    protected open fun onPlayerDetached(player: Player) {}

    /** Called on the GL thread before each frame is drawn. */
    protected open fun checkTrackChanged(): Boolean = false

    /** Called on the GL thread with the timestamp of each frame that arrives. */
    protected open fun onTimestampUpdated(timestampUs: Long) {}

    private var glThread = HandlerThread("GlVideoView").apply { start() }
    private var glHandler = Handler(glThread.looper)
    private var renderer: SpriteRenderer? = null
    private var videoSurface: Surface? = null

    init {
        val textureView = createGlTextureView(context, attrs) ?: TextureView(context)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                glHandler.post {
                    val renderer = SpriteRenderer(surface).also { renderer = it }
                    renderer.videoTexture.setOnFrameAvailableListener { onVideoFrame(0L) }
                    val input = Surface(renderer.videoTexture)
                    Scheduler.post {
                        videoSurface = input
                        player?.surface = input
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = requestRender()

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.surface = null
                videoSurface = null
                glHandler.post {
                    renderer?.release()
                    renderer = null
                }
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * A frame of the video arrived (its timestamp is the frame's release time, as the video
     * texture gives it; with a GL context the texture's own is read): it is drawn.
     */
    fun onVideoFrame(timestampNs: Long) = glHandler.post {
        val timestamp = renderer?.updateVideoFrame() ?: timestampNs
        onTimestampUpdated(timestamp / 1000)
        drawFrame()
    }

    fun requestRender() {
        glHandler.post(::drawFrame)
    }

    /** Draws [glObjects] as [objects] from the next frame on, then calls [onUpdated]. */
    fun updateGlObjects(objects: List<GlObject>, onUpdated: () -> Unit) {
        glHandler.post {
            glObjects.overwrite(objects)
            drawFrame()
            onUpdated()
        }
    }

    /** Copies of [from] into [into]. */
    protected fun overwriteSprites(into: MutableList<GlObject>, from: List<GlObject>) = into.overwrite(from)

    private fun drawFrame() {
        checkTrackChanged()
        if (rendererPaused) return
        activeGlObjects.overwrite(glObjects)
        renderer?.draw(activeGlObjects, width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!glThread.isAlive) {
            glThread.start()
            glHandler = Handler(glThread.looper)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player = null
        glThread.quitSafely()
        // A quitting thread may still be alive at the next attach; a new one starts there.
        glThread = HandlerThread("GlVideoView")
    }

    /**
     * The GL side: an EGL context on the view's texture, the video's external texture, and the
     * sprites drawn as quads with [VideoShaderSources]' program.
     */
    private class SpriteRenderer(output: SurfaceTexture) {
        private val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        private val context: android.opengl.EGLContext
        private val surface: android.opengl.EGLSurface
        private val program: Int
        private val stMatrix = FloatArray(16)
        private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        private val quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        val videoTexture: SurfaceTexture

        init {
            EGL14.eglInitialize(display, IntArray(2), 0, IntArray(2), 1)
            val configs = arrayOfNulls<EGLConfig>(1)
            val attributes = intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
            )
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, IntArray(1), 0)
            context = EGL14.eglCreateContext(
                display, configs[0], EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
            )
            surface = EGL14.eglCreateWindowSurface(display, configs[0], output, intArrayOf(EGL14.EGL_NONE), 0)
            EGL14.eglMakeCurrent(display, surface, surface, context)
            program = createProgram(VideoShaderSources.vertexShaderCode, VideoShaderSources.fragmentShaderCode)
            videoTexture = SurfaceTexture(createExternalTexture(IntArray(1)))
        }

        private val attributeLocations = program.attributes.associate { it.name to it.location }
        private val uniformLocations = program.uniforms.associate { it.name to it.location }

        /** Takes the video's latest frame; its timestamp (ns). */
        fun updateVideoFrame(): Long {
            videoTexture.updateTexImage()
            videoTexture.getTransformMatrix(stMatrix)
            return videoTexture.timestamp
        }

        fun draw(objects: List<GlObject>, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glUseProgram(program)
            GLES20.glUniformMatrix4fv(uniformLocations.getValue("uMatrix"), 1, false, identity, 0)
            GLES20.glUniformMatrix4fv(uniformLocations.getValue("uSTMatrix"), 1, false, stMatrix, 0)
            uniformLocations["uAlpha"]?.let { GLES20.glUniform1f(it, 1f) }
            val position = attributeLocations.getValue("aPosition")
            val texCoord = attributeLocations.getValue("aTexCoord")
            objects.filterNot { it.source.isEmpty || it.target.isEmpty }.forEach { sprite ->
                val (s, t) = sprite.source to sprite.target
                // x, y in clip space (the view's top is +1), then s, t in the texture (its top is 1): a strip of 4 corners
                quad.clear()
                quad.put(floatArrayOf(
                    t.left * 2 - 1, 1 - t.bottom * 2, s.left, 1 - s.bottom,
                    t.right * 2 - 1, 1 - t.bottom * 2, s.right, 1 - s.bottom,
                    t.left * 2 - 1, 1 - t.top * 2, s.left, 1 - s.top,
                    t.right * 2 - 1, 1 - t.top * 2, s.right, 1 - s.top
                ))
                quad.position(0)
                GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
                GLES20.glEnableVertexAttribArray(position)
                quad.position(2)
                GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad)
                GLES20.glEnableVertexAttribArray(texCoord)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            }
            checkGlError("draw")
            EGL14.eglSwapBuffers(display, surface)
        }

        fun release() {
            videoTexture.release()
            deleteProgram(program)
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
        }
    }

    object ValueMappers {
        val InvertMapper: (Float) -> Float = { 1f - it }
        class BipolarMapper(private val flag: Boolean) : (Float) -> Float {
            /**
             * With flag set, maps 0..1 onto -1..1, e.g. 0.75 becomes 0.5.
             */
            override fun invoke(value: Float): Float = if (flag) value * 2 - 1 else value
        }
    }
}
