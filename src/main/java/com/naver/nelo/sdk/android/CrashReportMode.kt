package com.naver.nelo.sdk.android

/**
 * What the crash handler does with an uncaught exception: SILENT sends it before the process
 * dies, NONE only hands it on to the previous handler.
 */
enum class CrashReportMode {
    SILENT,
    NONE
}
