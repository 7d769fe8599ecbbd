package com.naver.nelo.sdk.android.logger.loghandler

/**
 * Maximum size for Android Logcat messages (4KB)
 */
const val MAX_LOGCAT_SIZE = 4096
