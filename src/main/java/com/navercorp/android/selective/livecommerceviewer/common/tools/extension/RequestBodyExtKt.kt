/*
 * Writes a request body into an in-memory Okio buffer and reads it back as UTF-8, giving an empty
 * string if writing throws IOException.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import java.io.IOException

import okhttp3.RequestBody
import okio.Buffer

/**
 * RequestBody -> String
 */
inline fun RequestBody.requestBodyToString(): String {
    val buffer = Buffer()
    return try {
        this.writeTo(buffer)
        buffer.readUtf8()
    } catch (e: IOException) {
        ""
    }
}
