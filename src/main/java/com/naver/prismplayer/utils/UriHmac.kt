/*
 * Extensions that pass text through a keyed helper, returning the input unchanged if hmac is null
 * or empty or anything throws.
 */
package com.naver.prismplayer.utils

import android.net.Uri

fun Uri.encrypt(hmac: String?): Uri {
    return try {
        // The Uri is turned into a string and the result parsed back; a parse failure keeps the
        // original Uri.
        Uri.parse(toString().encrypt(hmac))
    } catch (e: Throwable) {
        this
    }
}

fun String.encrypt(hmac: String?): String {
    return if (hmac.isNullOrEmpty()) this
    else try {
        s4.a_2.e(s4.a_2.a(hmac), this)
    } catch (e: Throwable) {
        this
    }
}
