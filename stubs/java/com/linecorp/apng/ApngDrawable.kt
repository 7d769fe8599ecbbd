// Stand-in for LINE's animated-PNG drawable (com.linecorp.apng, a native decoder that no registry here serves). It
// decodes the resource's default image with BitmapFactory, as Android does for any PNG, and shows that one frame at
// the size asked for (else the image's own); an animation has that one frame, so seekTo and start keep the frame at 0.
package com.linecorp.apng

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable

class ApngDrawable private constructor(resources: Resources, bitmap: android.graphics.Bitmap, private val width: Int?, private val height: Int?) :
    BitmapDrawable(resources, bitmap), Animatable {

    /** The times the animation plays (0: without end). */
    var loopCount: Int = 0

    /** The frame shown: the only one. */
    val currentFrame: Int = 0

    private var running = false

    /** Any frame is the one frame. */
    @Suppress("UNUSED_PARAMETER")
    fun seekTo(frame: Int) {
        invalidateSelf()
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    override fun getIntrinsicWidth(): Int = width ?: super.getIntrinsicWidth()

    override fun getIntrinsicHeight(): Int = height ?: super.getIntrinsicHeight()

    companion object {
        /** The PNG resource [id]; it throws as the decoder would when the resource is no image. */
        @JvmStatic
        fun decodeResource(resources: Resources, id: Int, width: Int? = null, height: Int? = null): ApngDrawable {
            val bitmap = BitmapFactory.decodeResource(resources, id)
                ?: throw IllegalArgumentException("resource $id is no image")
            return ApngDrawable(resources, bitmap, width, height)
        }
    }
}
