package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.content.res.Resources
import kotlin.math.abs
import kotlin.math.log10

internal fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

@JvmName("dpValueToPx")
internal fun dpToPx(dp: Int): Int = dp.dpToPx()

internal fun Int?.toIntOrZero(): Int {
    return this ?: 0
}

/**
 * A base of zero gives Infinity or NaN rather than an error.
 */
internal fun Int?.percentOf(base: Int) : Float {
    return if (null == this) {
        0f
    } else {
        (this.toFloat() / base) * 100
    }
}

internal fun Int?.isNullOrZero(): Boolean {
    return (this == null) || (this == 0)
}

internal fun Int?.isNotNullOrZero(): Boolean {
    return !this.isNullOrZero()
}

// True when the number has fewer than two decimal digits.
internal fun Int.isSingleDigit(): Boolean {
    // Covers -9 through 9; for example 7 gives log10 0.84, so 1 digit, and -10 gives 2 digits.
    return this == 0 || log10(abs(this.toDouble())).toInt() + 1 < 2
}

internal fun Int.coerceNonNegative(): Int {
    return if (this < 0) 0 else this
}

internal fun Int?.toDoubleOrZero(): Double {
    return this?.toDouble() ?: 0.0
}

internal inline fun Int?.formatWithComma(): String {
    // Uses the default locale, so the grouping separator varies; null prints as 0.
    return String.format("%,d", this ?: 0)
}

/** Whole hours in this many milliseconds. */
internal fun Long.hoursOf(): Long = this / (60 * 60 * 1000L)

/** Minutes past the whole hours in this many milliseconds (0-59). */
internal fun Long.minutesOf(): Long = this / (60 * 1000L) % 60

/** The amount with thousands separators, e.g. 45000 -> "45,000". */
internal fun Long.toPriceString(): String = String.format("%,d", this)

/** Null for a missing or negative time (the server's "none"). */
internal fun Long?.orNull(): Long? = this?.takeIf { it >= 0 }

/**
 * A replay comment's time as the replay's position shows it: whole seconds (in ms), the rest of the second dropped.
 */
internal fun Long.toReplayTime(): Long = this / 1000 * 1000
