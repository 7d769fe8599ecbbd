package com.naver.prismplayer.utils

import java.net.URLEncoder

/**
 * Builds a query string efficiently and robustly.
 * It automatically handles the '&' separator and ensures no trailing '&' remains.
 *
 * This class is designed to be used within a block: `QueryStringBuilder().apply { ... }`.
 */
class QueryStringBuilder : CharSequence {
	/**
	 * Every appended pair ends with '&', so once anything is added the buffer always carries one
	 * trailing separator.
	 */
	private val builder = StringBuilder()

	/** Requires a string to not be empty. */
	private fun requireNotEmpty(value: String, name: String): String {
		require(value.isNotEmpty()) { "'$name' must not be empty." }
		return value
	}

	/**
	 * Appends a raw key-value pair to the query string without encoding.
	 *
	 * @param key The parameter key. Must not be empty.
	 * @param value The parameter value.
	 */
	fun appendPair(key: String, value: Any) {
		// Key and value are written as given, so an '&' or '=' inside them is not escaped and
		// splits the pair when read back.
		builder.append(requireNotEmpty(key, "key"))
			.append('=')
			.append(value)
			.append('&')
	}

	/**
	 * Appends a new key-value pair to the query string if a given condition is met.
	 * The value is encoded using UTF-8.
	 *
	 * @param key The parameter key. Must not be empty.
	 * @param value The object to append, which will be converted to a string using `toString()`.
	 * @param predicate A lambda function that determines whether to append the pair.
	 * @return `true` if the pair was appended, `false` otherwise.
	 */
	fun <T> appendIf(key: String, value: T, predicate: (T) -> Boolean): Boolean {
		return predicate(value).also { append ->
			if (append) appendEncoded(key, value as Any)
		}
	}

	/**
	 * Appends a key-value pair to the query string if both the key and the value are not empty.
	 */
	fun appendIfNotEmpty(key: String, value: CharSequence?): Boolean {
		// An empty key makes the predicate false, so nothing is appended and requireNotEmpty never
		// throws here.
		return appendIf(key, value) { key.isNotEmpty() && value.isNullOrEmpty().not() }
	}

	/**
	 * Appends a key-value pair to the query string if the value is not null.
	 */
	fun appendIfNotNull(key: String, value: Any?): Boolean {
		return appendIf(key, value) { it != null }
	}

	/**
	 * Appends a new key-value pair to the query string.
	 * The value is encoded using UTF-8.
	 *
	 * @param key The parameter key. Must not be empty.
	 * @param value The object to append, which will be converted to a string using `toString()`.
	 */
	fun appendEncoded(key: String, value: Any) {
		// URLEncoder uses form encoding, so "name with space" becomes "name+with+space".
		val encodedKey = URLEncoder.encode(requireNotEmpty(key, "key"), "UTF-8")
		val encodedValue = URLEncoder.encode(value.toString(), "UTF-8")
		appendPair(encodedKey, encodedValue)
	}

	/**
	 * Clears the builder.
	 */
	fun clear() {
		builder.clear()
	}

	override fun get(index: Int): Char = builder[index]

	/**
	 * Returns the current length of the internal string buffer, including the trailing '&'.
	 */
	override val length: Int
		get() = builder.length

	override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
		return builder.subSequence(startIndex, endIndex)
	}

	override fun toString(): String {
		// Only the single trailing '&' is dropped here; get, length and subSequence still include
		// it.
		if (builder.lastOrNull() == '&') {
			return subSequence(0, length - 1).toString()
		} else {
			return builder.toString()
		}
	}
}
