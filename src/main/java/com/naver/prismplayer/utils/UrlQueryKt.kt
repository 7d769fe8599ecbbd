package com.naver.prismplayer.utils

/**
 * Builds a query string using a DSL.
 * This is the entry point for creating a new query string.
 *
 * Example:
 * ```kotlin
 * val query = buildQuery {
 *     appendEncoded("user", "name with space")
 *     appendIf("show", true) { it }
 * }
 * ```
 *
 * @param builderAction A lambda with a `QueryStringBuilder` as its receiver.
 * @return The constructed query string.
 */
fun buildQuery(builderAction: QueryStringBuilder.() -> Unit): String {
    return QueryStringBuilder().apply(builderAction).toString()
}

/**
 * Parses a query string into a list of key-value pairs.
 *
 * @param query The query string to parse. Can start with '?'.
 * @return A list of pairs representing the key-value parameters.
 */
fun parseQuery(query: String): List<Pair<String, String>> {
    // Leading whitespace and any number of leading '?' are removed; trailing text is kept as is.
    val trimmed = query.trimStart { it.isWhitespace() || it == '?' }
    var cursor = 0
    var key = ""
    val params = mutableListOf<Pair<String, String>>()
    while (true) {
        // Parsing stops when no '=' remains, so trailing text without '=' is dropped, and empty
        // input gives an empty list. Nothing is URL-decoded: "?a=1&b=x+y" yields ("a","1") and
        // ("b","x+y").
        val keyIdx = trimmed.indexOf('=', startIndex = cursor)
        if (keyIdx < 0) {
            return params
        }
        key = trimmed.substring(cursor, keyIdx)
        cursor = keyIdx + 1
        val valueIdx = trimmed.indexOf('&', startIndex = cursor)
        if (valueIdx < 0) {
            val value = trimmed.substring(cursor)
            params.add(key to value)
            return params
        }
        val value = trimmed.substring(cursor, valueIdx)
        params.add(key to value)
        cursor = valueIdx + 1
    }
}
