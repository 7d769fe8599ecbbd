package com.naver.nelo.sdk.android.log

/**
 * Kind of a stored log; crashes are sent first and kept in their own queue.
 */
internal enum class LogType(val value: Int) {
    NORMAL(0),
    CRASH(1)
}
