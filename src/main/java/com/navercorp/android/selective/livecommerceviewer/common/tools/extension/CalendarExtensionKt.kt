/*
 * Checks a Calendar's 12-hour fields for midnight, noon and on-the-hour times.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import java.util.Calendar

/**
 * Minutes are not checked, so 00:30 also counts as midnight.
 */
internal fun Calendar.isMidnight() = get(Calendar.AM_PM) == Calendar.AM && get(Calendar.HOUR) == 0

internal fun Calendar.isNoon() = get(Calendar.AM_PM) == Calendar.PM && get(Calendar.HOUR) == 0 && get(Calendar.MINUTE) == 0

internal fun Calendar.isOnHour() = get(Calendar.MINUTE) == 0
