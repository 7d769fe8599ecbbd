/*
 * Encodes 16 SecureRandom bytes with the lazily made java.util.Base64 URL encoder, returning null
 * below API 26 so callers fall back.
 */
package com.naver.prismplayer.analytics.qoe

import android.os.Build

internal object TransactionIdV26Generator : () -> String? {
    override fun invoke(): String? {
        return synchronized(RANDOM) {
            ByteArray(16)
                .let {
                    RANDOM.nextBytes(it)
                    // The random bytes are consumed even when null is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ENCODER_v26?.encodeToString(it)
                    } else {
                        null
                    }
                }
        }
    }
}
