package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {

    /**
     * ISO 8601 local date and time with the zone offset, e.g. 2024-01-31T09:05:00.000+0900.
     */
    fun formatIsoDateTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)
    }

    /**
     * A server date in the same form; a text that is not one reads as the epoch.
     */
    fun toDate(text: String): Date =
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(text) }.getOrNull() ?: Date(0)

    /** The whole days from [fromMillis] to [toMillis] (negative when [toMillis] is earlier). */
    fun getDaysBetween(fromMillis: Long, toMillis: Long): Long = TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis)

    /** Now as a file name's stamp, e.g. 20240131_090500. */
    val currentTimestamp: String
        get() = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
}
