package com.naver.nelo.sdk.android

/**
 * Levels of the SDK's logs; value follows logcat's priorities, FATAL sits above ASSERT.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    FATAL(8)
}
