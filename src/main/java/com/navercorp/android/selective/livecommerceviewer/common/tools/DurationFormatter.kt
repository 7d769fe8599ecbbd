package com.navercorp.android.selective.livecommerceviewer.common.tools

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hoursToMillis
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.minutesToMillis
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.secondsToMillis
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Converts between "h:mm:ss" or "mm:ss" strings and milliseconds. formatDuration reuses one shared
 * builder and formatter and clears the builder before each use.
 */
object DurationFormatter {

  private val sharedBuilder: StringBuilder = StringBuilder()
  private val formatter: Formatter = Formatter(sharedBuilder, Locale.getDefault())

  fun parseDurationMillis(timeString: String?): Long {
    if (timeString.isNullOrBlank()) return 0L

    var millis = 0L

    // Fields are read from the last one: seconds, minutes, hours
    timeString.split(":").reversed().forEachIndexed { index, s ->
      when (index) {
        0 -> millis += secondsToMillis(s)
        1 -> millis += minutesToMillis(s)
        2 -> millis += hoursToMillis(s)
      }
    }
    return millis
  }

  fun formatDuration(timeMillis: Long): String {
    // Adding 500 before truncating rounds to the nearest second: 1499 ms becomes 1 s and 1500 ms
    // becomes 2 s.
    val totalMilliSeconds = timeMillis + 500 // Nearest second
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(
      (totalMilliSeconds / 1000).times(1000)
    )

    // For 3725 s, seconds = 3725 - 3720 = 5, minutes = 62 - 60 = 2 and hours = 1, which gives
    // "1:02:05".
    val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds))
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSeconds))
    val hours = TimeUnit.SECONDS.toHours(totalSeconds)
    sharedBuilder.setLength(0)

    // The hour field appears only when hours > 0, so 65 s formats as "01:05".
    return if (hours > 0) {
      formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
    } else {
      formatter.format("%02d:%02d", minutes, seconds).toString()
    }
  }
}
