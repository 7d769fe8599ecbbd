/*
 * Provides OpenGL ES 2.0 helpers for compiling shaders, linking programs, deleting GL objects,
 * creating an external texture and listing a program's active attributes and uniforms.
 * compileShader and createProgram log failures and drain the GL error queue, while loadShader and
 * linkProgram return quietly. Every creating helper reports failure by returning 0 instead of
 * throwing, so callers must check for 0. Every GLES20 call here needs a current GL context on the
 * calling thread.
 */
package app.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLU
import com.naver.prismplayer.logger.Logger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Returns the new shader id, or 0 when compilation fails; on failure the info log and full source
 * are logged and the shader is deleted first.
 */
internal fun compileShader(type : Int, source : String) : Int {
    val p =  GLES20.glCreateShader(type)
    checkGlError("glCreateShader type=$type")
    GLES20.glShaderSource(p, source)
    GLES20.glCompileShader(p)
    val compiled = IntArray(1)
    GLES20.glGetShaderiv(p, GLES20.GL_COMPILE_STATUS, compiled, 0)
    if (compiled[0] != GLES20.GL_TRUE) {
        Logger.warn(
            "addShader", GLES20.glGetShaderInfoLog(p) + ", source: " + source
        )
        GLES20.glDeleteShader(p)
        return 0
    }
    return p
}

/**
 * glGetError returns one flag per call and keeps flags set until read, so the loop drains the
 * queue, logging each error; with assertion set it then throws naming the last error read, e.g.
 * the second of two queued errors.
 */
internal fun checkGlError(tag: String = "EglUtils", assertion : Boolean = false) {
    var error = GLES20.GL_NO_ERROR
    var e : Int
    do {
        e = GLES20.glGetError()
        if (e != GLES20.GL_NO_ERROR) {
            error = e
            Logger.e(tag, "glError ${GLU.gluErrorString(e)}")
        }
    } while (e != GLES20.GL_NO_ERROR)

    if (assertion && error != GLES20.GL_NO_ERROR) {
        throw RuntimeException("glError ${GLU.gluErrorString(error)}")
    }
}

/**
 * Returns 0 if either shader failed to compile, glCreateProgram returned 0, or linking failed, in
 * which case the program is deleted and the link log is logged.
 */
internal fun createProgram(vertexCode : String, fragmentCode : String) : Int {
    val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode)
    val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode)

    if (vertexShader == 0 || fragmentShader == 0) {
        return 0
    }

    var p = GLES20.glCreateProgram()
    checkGlError("glCreateProgram")
    if (p == 0) {
        return 0
    }

    GLES20.glAttachShader(p, vertexShader)
    checkGlError("glAttachShader")
    GLES20.glAttachShader(p, fragmentShader)
    checkGlError("glAttachShader")

    GLES20.glLinkProgram(p)

    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GLES20.GL_TRUE) {
        Logger.warn(
            "compileGlProgram", ("Unable to link shader program:"
                    + GLES20.glGetProgramInfoLog(p))
        )
        GLES20.glDeleteProgram(p)
        p= 0
    }
    // Uses the default tag without assertion, so leftover errors are only logged.
    checkGlError()
    return p
}

internal fun deleteProgram(program : Int) {
     // Zero is the failure value from the create helpers, so it is skipped rather than passed to
     // GL.
     if (program != 0) {
        GLES20.glDeleteProgram(program)
    }
}

internal fun deleteShaders(vararg shaders : Int) {
    shaders.forEach { shader->
        if (shader != 0) {
            GLES20.glDeleteShader(shader)
        }
    }
}

/**
 * texId needs at least one element; the new name is written to texId[0], returned, and left bound
 * as an external texture on unit 0.
 */
internal fun createExternalTexture(texId : IntArray) : Int {
    GLES20.glGenTextures(1, texId, 0)
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId[0])
    checkGlError("glExternalTextureOf")

    return texId[0]
}

// Active attributes of the program whose id is the receiver
internal val Int.attributes : Array<GlAttribute>
    get() {
        val glAttributeCount = IntArray(1)
        GLES20.glGetProgramiv(this, GLES20.GL_ACTIVE_ATTRIBUTES, glAttributeCount, 0)
        // Throws IllegalStateException unless the program has exactly two active attributes.
        check(glAttributeCount[0] == 2) { "expected two attributes" }
        val attributes = mutableListOf<GlAttribute>()
        // One GlAttribute per index, built from the program id and index, e.g. indices 0 and 1.
        for (it in 0 until glAttributeCount[0]) {
            val glAttribute =  GlAttribute(this, it)
            attributes.add(glAttribute)
        }

        return attributes.toTypedArray()
    }

// Active uniforms of the program whose id is the receiver
internal val Int.uniforms : Array<GlUniform>
    get() {
        val glUniformCount = IntArray(1)
        GLES20.glGetProgramiv(this, GLES20.GL_ACTIVE_UNIFORMS, glUniformCount, 0)
        val uniforms =  mutableListOf<GlUniform>()
        // A program with no active uniforms yields an empty array.
        for (it in 0 until glUniformCount[0]) {
            val uniform = GlUniform(this, it)

            uniforms.add(uniform)
        }
        return uniforms.toTypedArray()
    }

internal fun loadFragmentShader(source: String): Int {
    return loadShader(GLES20.GL_FRAGMENT_SHADER, source)
}

internal fun loadVertexShader(source: String): Int {
    return loadShader(GLES20.GL_VERTEX_SHADER, source)
}

/**
 * Takes already compiled shaders; returns 0 if program creation or linking fails, without logging
 * or error checks.
 */
internal fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
    var program: Int = GLES20.glCreateProgram()
    if (program == 0) {
        return 0
    }
    // add the vertex shader to program
    GLES20.glAttachShader(program, vertexShader)
    // add the fragment shader to program
    GLES20.glAttachShader(program, fragmentShader)
    // creates OpenGL ES program executables
    GLES20.glLinkProgram(program)
    // if fails to link the program
    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GLES20.GL_TRUE) {
        GLES20.glDeleteProgram(program)
        program = 0
    }
    return program
}

internal fun loadShader(shaderType: Int, source: String): Int {
    // create a vertex shader type or fragment shader type
    val shader = GLES20.glCreateShader(shaderType)
    if (shader == 0) {
        return 0
    }
    // add the source code to the shader and compile it
    GLES20.glShaderSource(shader, source)
    // Compiles the shader
    GLES20.glCompileShader(shader)
    // check compile status
    val compiled = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    // 0 is GL_FALSE, so any failed compile deletes the shader and returns 0.
    if (compiled[0] == 0) {
        GLES20.glDeleteShader(shader)
        return 0
    }
    return shader
}

private const val zeroByte : Byte = 0

private fun allocateFloatBuffer(capacity: Int) : FloatBuffer {
    // Four bytes per float, direct and in native byte order so GL reads the floats correctly;
    // capacity 6 gives 24 bytes.
    return ByteBuffer.allocateDirect(capacity * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
}

private fun createFloatBuffer(data: FloatArray): FloatBuffer {
    // put leaves the position at data.size; flip sets the limit there and the position to 0, so
    // reads start at the first float.
    return (allocateFloatBuffer(data.size).put(data) as Buffer).flip() as FloatBuffer
}

/**
 * Index of the first zero byte, or the array size if none: [65, 0, 66] gives 1, an empty array
 * gives 0.
 */
private fun ByteArray.findNullIndex() : Int {
    this.forEachIndexed { index, byte ->
        if (byte == zeroByte) {
             return index
        }
    }

    return this.size
}
