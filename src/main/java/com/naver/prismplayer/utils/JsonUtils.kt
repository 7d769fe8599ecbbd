package com.naver.prismplayer.utils

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/** The player's JSON helpers (org.json) for what it writes of a download or a media. */
object JsonUtils {
    /** [value] under [key]; a null value is left out. */
    @JvmStatic
    fun putString(json: JSONObject, key: String, value: String?) {
        if (value != null) json.put(key, value)
    }

    /** [value] under [key], JSON null for none. */
    @JvmStatic
    fun putNullableString(json: JSONObject, key: String, value: String?) {
        json.put(key, value ?: JSONObject.NULL)
    }

    @JvmStatic
    fun toJsonObject(map: Map<String, Any?>?): JSONObject? = map?.let { JSONObject(it) }

    @JvmStatic
    fun toJsonArray(list: List<Any?>): JSONArray = JSONArray(list)

    /** The values at a JSON pointer ("/a/b") of [json] (GpopKt's reads); null for none. */
    fun getString(json: JSONObject, path: String): String? = json.optStringOrNull(path)

    fun getLong(json: JSONObject, path: String): Long? = json.optLongOrNull(path)

    fun getJsonObject(json: JSONObject, path: String): JSONObject? = json.optJsonObject(path)
    /** The number under [key] (a meta event region's position, size, alpha); throws without one. */
    @JvmStatic
    fun getFloat(json: JSONObject, key: String): Float = json.getDouble(key).toFloat()
}

fun JSONObject.putString(key: String, value: String?) = JsonUtils.putString(this, key, value)

fun JSONObject.putUri(key: String, value: Uri?) = JsonUtils.putString(this, key, value?.toString())

fun Map<String, String>?.toJson(): JSONObject? = JsonUtils.toJsonObject(this)

