/*
 * Makes a transaction id from 16 SecureRandom bytes encoded as URL-safe Base64 without padding or
 * line breaks, giving 22 characters.
 */
package com.naver.prismplayer.analytics.qoe

import android.util.Base64

internal object DefaultTransactionIdGenerator : () -> String {
    override fun invoke(): String {
        return synchronized(RANDOM) {
            ByteArray(16)
                .let {
                    RANDOM.nextBytes(it)
                    Base64.encodeToString(it, Base64.URL_SAFE.or(Base64.NO_WRAP).or(Base64.NO_PADDING))
                }
        }
    }
}
