package com.naver.prismplayer.utils

import com.naver.prismplayer.ui.utils.TimeFormatUtil

/** A time (ms) as the metadata's log writes it: `TimeFormatUtil`'s hours, minutes and seconds. */
object DateUtils2 {
    fun formatTime(timeMs: Long): String = TimeFormatUtil().formatTimeHms(timeMs)
}
