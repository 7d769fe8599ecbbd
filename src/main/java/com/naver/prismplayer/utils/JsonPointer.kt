/*
 * Resolves slash-separated paths into org.json trees and builds lenient typed getters on top of
 * them. optAt sends keys starting with "/" to JsonPointer.resolve and all other keys to a plain
 * opt. Every opt* helper reads through optAt, so each one accepts either form. Missing values,
 * unusable types and paths that fail to parse give null rather than an exception.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

private object JsonPointer {
    private const val TAG = "JsonPointer"

    private fun parsePointer(path: String): List<String> {
        if (!path.startsWith("/")) {
            throw IllegalArgumentException("should start with /")
        }
        // The root path gives no tokens, so resolve returns the node itself.
        if (path == "/") return listOf()

        // A LinkedList is used so that ".." can pop the last token cheaply.
        val result = LinkedList<String>()
        // The leading empty token, doubled slashes and "." are ignored, while ".." drops the
        // previous token. For example, "/a/./b/../c" becomes [a, c]. "/.." throws, and resolve
        // logs that and returns null.
        path.split('/').forEach {
            when {
                it == ".." -> {
                    if (result.isEmpty()) {
                        throw IllegalArgumentException("stack underflow")
                    }
                    result.removeLast()
                }
                it.isEmpty() || it == "." -> {
                    // ignore
                }
                else -> result.addLast(it)
            }
        }
        return result
    }

    fun resolve(node: Any?, path: String): Any? {
        if (node == null) return null
        val pathes = runCatching {
            parsePointer(path)
        }.onFailure {
            Logger.e(TAG, "Failed to parse path: '$path'", it)
        }.getOrNull() ?: return null

        var cur = node

        // Each token steps into an object by key or into an array by index, where "-" means the
        // last element. A non-numeric index, or a step into a scalar, returns null.
        for (token in pathes) {
            when (cur) {
                is JSONObject -> cur = cur.opt(token)
                is JSONArray -> {
                    val index = when (token) {
                        "-" -> cur.length() - 1
                        else -> token.toIntOrNull() ?: return null
                    }
                    cur = cur.opt(index)
                }
                else -> return null
            }
        }

        return cur
    }
}

/** The value at [key] of this object: a JSON pointer ("/a/b") when it starts with '/', else the key's own. */
internal fun JSONObject.optAt(key: String): Any? = if (key.startsWith("/")) JsonPointer.resolve(this, key) else opt(key)

fun JSONObject.optJsonArray(key: String): JSONArray? = optAt(key) as? JSONArray

fun JSONObject.optJsonObject(key: String): JSONObject? = optAt(key) as? JSONObject

/**
 * JSONObject.NULL is excluded, so a JSON null gives Kotlin null instead of the text "null".
 */
fun JSONObject.optStringOrNull(key: String): String? = optAt(key)?.takeIf { it != JSONObject.NULL }?.toString()

/**
 * Accepts only real booleans or the exact lowercase strings "true" and "false".
 */
fun JSONObject.optBooleanOrNull(key: String): Boolean? = when (val v = optAt(key)) {
    is Boolean -> v
    is String -> v.toBooleanStrictOrNull()
    else -> null
}

/**
 * Numbers are truncated, so 3.9 becomes 3. Strings must be integer text, so "3.9" gives null.
 */
fun JSONObject.optLongOrNull(key: String): Long? = when (val v = optAt(key)) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}

/**
 * Values outside the Int range wrap, because toInt keeps only the low 32 bits.
 */
fun JSONObject.optIntOrNull(key: String): Int? = optLongOrNull(key)?.toInt()

/** The strings of the array at [key] (each entry as text); null when there is no array. */
fun JSONObject.optStringList(key: String): List<String>? = optJsonArray(key)?.mapNotNull { it?.takeIf { v -> v != JSONObject.NULL }?.toString() }

/** A resolution (height) given as a number or as text such as "720p"; null for none. */
fun JSONObject.optResolution(key: String): Int? = when (val v = optAt(key)) {
    is Number -> v.toInt()
    is String -> parseLeadingInt(v)
    else -> null
}

/**
 * Entries whose transform returns null are left out, and order is kept.
 */
inline fun <R : Any> JSONArray.mapNotNull(transform: (Any?) -> R?): List<R> = (0 until length()).mapNotNull { transform(opt(it)) }
