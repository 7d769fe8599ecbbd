/*
 * Small device helpers: dp/px conversion on DisplayMetrics, a one-time check of whether video
 * decoding can target a texture, the music-stream volume as a percentage, and whether a sensor is
 * present. Each reads from the Android service or codec list it is given, and none of them keeps
 * state except IS_TEXTURE_CAPABLE.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.util.DisplayMetrics
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil

internal fun DisplayMetrics.pxToDp(px: Int): Float =
    px / density

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at density
 * 2.625 gives 26.75, which becomes 26.
 */
internal fun DisplayMetrics.dpToPx(dp: Float): Int =
    (dp * density + 0.5F).toInt()

/**
 * Computed once, when the file's class is initialized, so the codec query is not repeated.
 */
val IS_TEXTURE_CAPABLE: Boolean = checkTextureCapable()

/**
 * On API 23, Broadcom AVC decoders are treated as not texture capable.
 */
private fun checkTextureCapable(): Boolean {
    if (Build.VERSION.SDK_INT == 23) {
        try {
            val decoder = MediaCodecUtil.getDecoderInfo("video/avc", false, false)
            if (decoder?.name?.startsWith("OMX.broadcom", true) == true)
                return false
        }
        catch (ignore: MediaCodecUtil.DecoderQueryException) {
        }
    }
    return true
}

fun getVolumePercent(context: Context): Int {
    val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0
    val cur = am.getStreamVolume(AudioManager.STREAM_MUSIC)
    val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        am.getStreamMinVolume(AudioManager.STREAM_MUSIC)
    } else {
        0
    }
    // Volume is measured from the stream minimum, and integer division truncates: cur 7, min 0,
    // max 15 gives 700 / 15 = 46.
    return ((cur - min) * 100 / (max - min)).coerceIn(0, 100)
}

/**
 * Every branch asks for the default sensor of a type, and the result is true only when that sensor
 * is non-null.
 */
fun hasSensor(context: Context, type: Int): Boolean {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    return when (type) {
        Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> {
            sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        }
        Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
        Sensor.TYPE_GAME_ROTATION_VECTOR,
        Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> {
            sensorManager.getDefaultSensor(type)
        }
        else -> sensorManager.getDefaultSensor(type)
    }?.let { true } ?: false
}
