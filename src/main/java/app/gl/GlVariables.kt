package app.gl

import android.opengl.GLES20

/** The [index]th active attribute of a linked [program]: its name and location. */
internal class GlAttribute(program: Int, index: Int) {
    val name: String = GLES20.glGetActiveAttrib(program, index, IntArray(1), 0, IntArray(1), 0)
    val location: Int = GLES20.glGetAttribLocation(program, name)
}

/** The [index]th active uniform of a linked [program]: its name and location. */
internal class GlUniform(program: Int, index: Int) {
    val name: String = GLES20.glGetActiveUniform(program, index, IntArray(1), 0, IntArray(1), 0)
    val location: Int = GLES20.glGetUniformLocation(program, name)
}
