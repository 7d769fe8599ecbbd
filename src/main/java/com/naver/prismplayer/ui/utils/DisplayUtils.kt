/*
 * Measures the physical screen to tell whether it is small enough for a cardboard viewer, under
 * 7.1 inches diagonally, and converts between dp and pixels. getScreenDiagonalInches uses
 * getScreenSize together with the display's dpi values.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.sqrt

private var deviceScreenSize: Point? = null
private const val CARDBOARD_MAX_SCREEN_INCH = 7.1f

fun isCardboardScreen(context: Context): Boolean =
    getScreenDiagonalInches(context) < CARDBOARD_MAX_SCREEN_INCH

fun Float.dpToPxCached(context: Context): Float =
    DensityCache.get(this) ?: let {
        val metrics = context.resources.displayMetrics
        (metrics.density * this + 0.5f).also {
            DensityCache.put(this, it)
        }
    }

fun Int.dpToPxInt(context: Context) = this.toFloat().dpToPxCached(context).toInt()

fun DisplayMetrics.dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

/**
 * Truncates rather than rounds.
 */
fun DisplayMetrics.pxToDp(px: Int): Int = (px / density).toInt()

private fun getScreenDiagonalInches(context: Context): Double {
    val screenSize = getScreenSize(context)
    val res = context.resources
    val metrics = res.displayMetrics
    // Example: 1080 by 1920 pixels at 420 dpi is about 2.57 by 4.57 inches, a 5.24-inch diagonal.
    val widthInches = screenSize.x / metrics.xdpi
    val heightInches = screenSize.y / metrics.ydpi
    return sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
}

fun getScreenSize(context: Context): Point {

    val device = deviceScreenSize
    if (device != null) {
        return device
    }

    val size = Point()
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    // Falls back to the app-usable size when the real size is unavailable.
    try {
        display.getRealSize(size)
    } catch (e: Exception) {
        display.getSize(size)
    }
    return size
}

object DisplayUtils {
    fun dpToPx(displayMetrics: DisplayMetrics, dp: Float): Int = displayMetrics.dpToPx(dp)
}
