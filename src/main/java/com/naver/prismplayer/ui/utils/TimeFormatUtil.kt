/*
 * Turns millisecond and date values into display strings. The companion parses and prints one
 * fixed ISO-style timestamp pattern through a single shared SimpleDateFormat. Each instance keeps
 * one StringBuilder wrapped by a Formatter. formatTimeMs and formatTimeHms empty that builder and
 * reuse it on every call, so calls on one instance must not overlap.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import com.naver.prismplayer.ui.UiResources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimeFormatUtil {

    companion object {

        /**
         * The Z field reads and writes a numeric offset such as +0900. Output uses the format's
         * default time zone.
         */
        private val liveTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        @Throws(ParseException::class)
        fun parseLiveTime(timeString: String): Long {
            // A malformed string throws ParseException, while a null parse result becomes 0.
            return liveTimeFormat.parse(timeString)?.time ?: 0
        }

        fun formatLiveTime(time: Long): String {
            return liveTimeFormat.format(Date(time))
        }
    }

    private val builder = StringBuilder()
    private val formatter = Formatter(builder, Locale.getDefault())

    fun formatTimeMs(timeMs: Long): String {
        // rounds to the nearest whole second
        val timeSec = TimeUnit.MILLISECONDS.toSeconds((timeMs + 500) / 1000 * 1000)
        val secondsLeft = TimeUnit.SECONDS.toSeconds(timeSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeSec))
        val minutesLeft = TimeUnit.SECONDS.toMinutes(timeSec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeSec))
        val hoursLeft = TimeUnit.SECONDS.toHours(timeSec)
        builder.setLength(0)
        // The hour field appears only from one hour upward, and the hour count is not zero-padded.
        return if (hoursLeft > 0) {
            formatter.format("%d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft).toString()
        } else {
            formatter.format("%02d:%02d", minutesLeft, secondsLeft).toString()
        }
    }

    fun formatStartDate(context: Context, date: Date): String {
        // The pattern comes from a localized resource, so a new format is built on each call.
        val dateFormat = SimpleDateFormat(context.getString(UiResources.String.start_date_format), Locale.getDefault())
        return dateFormat.format(date)
    }

    fun formatTimeHms(timeMs: Long): String {
        // This truncates rather than rounds, so 59,999 ms gives "00:00:59". The hour field is
        // always shown.
        val timeSec = TimeUnit.MILLISECONDS.toSeconds(timeMs)
        val secondsLeft = TimeUnit.SECONDS.toSeconds(timeSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeSec))
        val minutesLeft = TimeUnit.SECONDS.toMinutes(timeSec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeSec))
        val hoursLeft = TimeUnit.SECONDS.toHours(timeSec)
        builder.setLength(0)
        return formatter.format("%02d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft).toString()
    }
}
