/*
 * Serializes any object to JSON with a default Gson instance and wraps that JSON as an OkHttp body
 * of type application/json.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun Any?.toJsonObject(): JsonObject = GsonBuilder().create().toJsonTree(this).asJsonObject

internal fun Any.toRequestBody(): RequestBody? {
    val tag = "AnyExtension"
    return try {
        this.toJsonObject().toString().toRequestBody("application/json".toMediaType())
    } catch (error: Throwable) {
        ViewerLogger.logError(tag, "toRequestBody() error > $this", error)
        null
    }
}
