package blur

import android.graphics.Bitmap

/**
 * Blurs a bitmap: two box-blur passes (rows, then columns) of [radius] pixels each way, on each
 * colour channel and the alpha.
 */
object BitmapBlur {
    /** The blurred bitmap ([bitmap] itself when [canReuseInBitmap] and it is mutable), or null when [radius] is below 1. */
    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        if (radius < 1) return null
        val target = if (canReuseInBitmap && bitmap.isMutable) bitmap else bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val width = target.width
        val height = target.height
        val pixels = IntArray(width * height)
        target.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(maxOf(width, height))
        for (y in 0 until height) boxBlur(pixels, y * width, 1, width, radius, buffer)
        for (x in 0 until width) boxBlur(pixels, x, width, height, radius, buffer)
        target.setPixels(pixels, 0, width, 0, 0, width, height)
        return target
    }

    /** Averages each of [count] pixels (from [start], [step] apart) with its neighbours within [radius]. */
    private fun boxBlur(pixels: IntArray, start: Int, step: Int, count: Int, radius: Int, buffer: IntArray) {
        for (i in 0 until count) {
            var a = 0; var r = 0; var g = 0; var b = 0
            val from = maxOf(0, i - radius)
            val to = minOf(count - 1, i + radius)
            for (j in from..to) {
                val p = pixels[start + j * step]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val n = to - from + 1
            buffer[i] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
        for (i in 0 until count) pixels[start + i * step] = buffer[i]
    }
}
