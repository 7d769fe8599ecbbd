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

/** The url with `key=value` added to its query. */
internal fun appendQueryParam(url: String, key: String, value: String?): String =
    android.net.Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString()

/** The text encoded as a url component (UTF-8); null gives "". */
internal fun encodeUrlComponent(value: String?): String = java.net.URLEncoder.encode(value.orEmpty(), "UTF-8")

/** The url with its `tr` parameter set to [trCode]; a null url stays null. */
internal fun replaceTrCode(url: String?, trCode: String): String? {
    val uri = android.net.Uri.parse(url ?: return null)
    val builder = uri.buildUpon().clearQuery()
    uri.queryParameterNames.filter { it != "tr" }.forEach { name ->
        uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.appendQueryParameter("tr", trCode).build().toString()
}

/** The image url resized to [size] by the image server's `type` parameter. */
internal fun resizedImageUrl(url: String, size: com.navercorp.android.selective.livecommerceviewer.common.tools.glide.ImageSize): String =
    if (url.isBlank()) url else appendQueryParam(url, "type", size.type)

internal fun String.withImageSize(size: com.navercorp.android.selective.livecommerceviewer.common.tools.glide.ImageSize): String = resizedImageUrl(this, size)

/** A time field ("05") of seconds, minutes or hours in milliseconds; one that is no number counts as 0. */
internal fun secondsToMillis(value: String): Long = java.util.concurrent.TimeUnit.SECONDS.toMillis(value.trim().toLongOrZero())

internal fun minutesToMillis(value: String): Long = java.util.concurrent.TimeUnit.MINUTES.toMillis(value.trim().toLongOrZero())

internal fun hoursToMillis(value: String): Long = java.util.concurrent.TimeUnit.HOURS.toMillis(value.trim().toLongOrZero())
