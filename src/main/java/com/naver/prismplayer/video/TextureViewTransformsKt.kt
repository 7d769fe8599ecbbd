/*
 * Derives the size a video should take inside a parent for a numeric scale mode and rotation
 * degree, and sets a TextureView matrix that rotates content about the view centre and rescales it
 * to the view's bounds. The size calculation is pure arithmetic on the given ints; only
 * rotateTextureView touches the view, replacing its transform and returning its SurfaceTexture.
 */
package com.naver.prismplayer.video

import android.view.TextureView

private fun rotateTextureView(
    textureView: TextureView,
    textureViewRotation: Int
): android.graphics.SurfaceTexture? {
    val m = android.graphics.Matrix()
    val viewWidth: Float = textureView.width.toFloat()
    val viewHeight: Float = textureView.height.toFloat()

    // A zero-sized view cannot be measured, and any multiple of 360 needs no rotation, negative
    // multiples included because % keeps the sign and still yields 0, so the transform is cleared
    // instead.
    if (viewWidth == 0F || viewHeight == 0F || textureViewRotation % 360 == 0) {
        textureView.setTransform(null)
        return textureView.surfaceTexture
    }

    if (viewWidth != 0F && viewHeight != 0F && textureViewRotation != 0) {
        val pivotX = viewWidth / 2
        val pivotY = viewHeight / 2
        m.postRotate(textureViewRotation.toFloat(), pivotX, pivotY)
        val bitmapRect = android.graphics.RectF(0f, 0f, viewWidth, viewHeight)

        val rotatedRect = android.graphics.RectF()
        m.mapRect(rotatedRect, bitmapRect)

        // Dividing the view size by the rotated bounds stretches the rotated box back over the
        // view: a 200x100 view turned 90 degrees maps to 100x200, so x scales by 2 and y by 0.5.
        m.postScale(viewWidth / rotatedRect.width(), viewHeight / rotatedRect.height(), pivotX, pivotY)
    }

    textureView.setTransform(m)
    return textureView.surfaceTexture
}

/**
 * Starts from the parent size and overwrites one or both sides depending on the mode, truncating
 * each computed side toward zero with toInt.
 */
internal fun calculateScaledSize(
    parentWidth: Int, parentHeight: Int,
    videoWidth: Int, videoHeight: Int,
    videoAspectRatio: Float,
    scaleMode: Int,
    degree: Int
): Pair<Int, Int> {
    var width = parentWidth
    var height = parentHeight

    when (scaleMode) {
        // Mode 2 scales by the larger ratio, so one side matches the parent and the other
        // overflows it; at 90 or 270 degrees the parent sides are swapped before the ratios are
        // taken. A 1000x500 parent with a 100x100 video at 0 degrees gives ratios 10 and 5, so
        // height becomes 1000.
        2 -> {
            val widthScaleRatio: Double =
                (if (degree.isVerticalDegree) parentHeight.toDouble() else parentWidth.toDouble()) / videoWidth
            val heightScaleRatio: Double =
                (if (degree.isVerticalDegree) parentWidth.toDouble() else parentHeight.toDouble()) / videoHeight

            if (degree.isVerticalDegree) {
                if (widthScaleRatio > heightScaleRatio) {
                    // videoHeight * widthScaleRatio > parentWidth
                    width = (videoHeight * widthScaleRatio).toInt()
                } else {
                    // videoWidth * heightScaleRatio >= parentHeight
                    height = (videoWidth * heightScaleRatio).toInt()
                }
            } else {
                if (widthScaleRatio > heightScaleRatio) {
                    // videoHeight * widthScaleRatio > parentHeight
                    height = (videoHeight * widthScaleRatio).toInt()
                } else {
                    // videoWidth * heightScaleRatio >= parentWidth
                    width = (videoWidth * heightScaleRatio).toInt()
                }
            }
        }
        3 -> {
            val widthScaleRatio: Double = parentWidth.toDouble() / videoWidth
            val heightScaleRatio: Double = parentHeight.toDouble() / videoHeight
            // Portrait is judged by the passed videoAspectRatio, not by videoWidth and
            // videoHeight.
            val threshold: Boolean = videoAspectRatio < 1f
            val threshold2 = (parentWidth.toDouble() / parentHeight) < 1.0

            if (threshold == threshold2) {
                if (widthScaleRatio > heightScaleRatio) {
                    // videoHeight * widthScaleRatio > parentHeight
                    height = (videoHeight * widthScaleRatio).toInt()
                } else {
                    // videoWidth * heightScaleRatio >= parentWidth
                    width = (videoWidth * heightScaleRatio).toInt()
                }
            } else {
                // Orientation differs: the parent dimensions are swapped
                if (widthScaleRatio > heightScaleRatio) {
                    // A 1000x500 parent with a 100x200 portrait video gives ratios 10 and 2.5, so
                    // the result is 500x1000.
                    width = parentHeight
                    height = (videoHeight * (parentHeight.toDouble() / videoWidth)).toInt()
                } else {
                    width = (videoWidth * (parentWidth.toDouble() / videoHeight)).toInt()
                    height = parentWidth
                }
            }
        }
        0 -> {
            // Mode 0 fits the video inside the parent by cross-multiplying the aspect ratios, and
            // equal ratios keep the parent size. A 1000x500 parent with a 100x100 video gives
            // 50000 < 100000, so width becomes 500.
            if (videoWidth * parentHeight < parentWidth * videoHeight) {
                // Different ratio: fat, extra to add left-right || top-bottom
                width = (parentHeight.toDouble() * videoWidth / videoHeight.toDouble()).toInt()
            } else if (videoWidth * parentHeight > parentWidth * videoHeight) {
                // Different ratio: top skinny, extra to add top&bottom
                val scaleRatio = runCatching { videoHeight.toDouble() / videoWidth }.getOrDefault(1.0)
                if (degree.isVerticalDegree) {
                    if (parentWidth.toDouble() / parentHeight > 1) {
                        width = (parentHeight * scaleRatio).toInt()
                    } else {
                        height = (parentWidth * (1 / scaleRatio)).toInt()
                    }
                } else {
                    height = (parentWidth * scaleRatio).toInt()
                }
            }
        }
        else -> {
            // Keep the parent size
        }
    }

    return width to height
}

/**
 * Only exactly 90 or 270 count, so values such as -90 or 450 are treated as unrotated.
 */
private val Int.isVerticalDegree: Boolean
    get() = this == 90 || this == 270
