package com.naver.nelo.sdk.android.crash

/**
 * Told of each uncaught exception before it is reported.
 */
fun interface CrashCallback {
    fun onCrash(thread: Thread, throwable: Throwable)
}
