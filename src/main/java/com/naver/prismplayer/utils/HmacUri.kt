/*
 * Pairs a Uri with an hmac supplier; hmac calls the supplier again on every read.
 */
package com.naver.prismplayer.utils

import android.net.Uri

data class HmacUri(
    val uri: Uri,
    val hmacKeyProvider: () -> String?
) {

    /**
     * Wraps a fixed string as the supplier.
     */
    constructor(uri: Uri, hmac: String?) : this(uri, { hmac })

    val hmac: String?
        get() = hmacKeyProvider()

    val uriValue: Uri
        get() = uri
}
