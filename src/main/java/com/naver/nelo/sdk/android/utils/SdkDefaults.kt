/*
 * Gathers SDK defaults: the internal logger, which is read and replaced through InternalUtils, and
 * the 5000-millisecond connect and read timeouts used by postRequest.
 */
package com.naver.nelo.sdk.android.utils

import com.naver.nelo.sdk.android.logger.InternalLogger

internal object SdkDefaults {
    // --- Logger ---
    @JvmStatic
    val logger: InternalLogger
        get() = InternalUtils.getInnerLogger()

    @JvmStatic
    fun setLogger(logger: InternalLogger) {
        InternalUtils.setInnerLogger(logger)
    }

    // --- HTTP property ---
    const val CONNECTION_TIMEOUT: Int = 5000
    const val READ_TIMEOUT: Int = 5000
}
