package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

internal fun String?.hasText(): Boolean = !isNullOrBlank()

internal fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

internal fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/**
 * A missing or non-numeric value reads as 0.
 */
internal fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L

internal fun String.trimEndSlash(): String = trimEnd('/')

/**
 * Null for an empty or whitespace-only text.
 */
internal fun String.nullIfBlank(): String? = ifBlank { null }

internal fun String.trimmed(): String = trim()

/** The text without its thousands separators ("1,200" -> "1200"); null gives "". */
internal fun String?.removeCommas(): String = this?.replace(",", "") ?: ""
