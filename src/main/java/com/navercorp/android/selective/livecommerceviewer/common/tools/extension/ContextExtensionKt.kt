/*
 * Context helpers for reading screen orientation, copying a clip to the system clipboard and
 * firing a one-shot vibration.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.VibrationEffect
import android.os.Vibrator
import com.navercorp.android.selective.livecommerceviewer.common.tools.AndroidVersionChecks

internal fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

internal fun Context.isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

internal fun Context.copyToClipboard(clip: ClipData) {
    // If the service is missing or of another type, the safe cast gives null and nothing is
    // copied.
    val clipboardManager = (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
    clipboardManager?.setPrimaryClip(clip)
}

internal fun Context.vibrate(durationMilli: Long, amplitude: Int) {
    // VibrationEffect needs API 26, so older versions do not vibrate at all; amplitude must be 1
    // to 255 or VibrationEffect.DEFAULT_AMPLITUDE.
    if (AndroidVersionChecks.isOreoOrLater()) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(VibrationEffect.createOneShot(durationMilli, amplitude))
    }
}
