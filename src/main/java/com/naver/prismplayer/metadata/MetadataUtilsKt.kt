/*
 * Builds metadata objects, picking a subclass by owner name, and converts a metadata list into
 * owner/byte-array pairs; two private helpers format millisecond values as readable text followed
 * by the raw number.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.DateUtils2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

private fun Long.toTimeString(): String {
    return "${DateUtils2.formatTime(this)} ($this)"
}

private fun Long.toUtcString(): String {
    return "${DATE_FORMAT.format(Date(this))} ($this)"
}

/**
 * Keeps only BinaryMetadata whose data is non-null, paired as owner to data, and returns null
 * instead of an empty list.
 */
internal fun List<Metadata>.asLegacy(): List<Pair<String, ByteArray>>? {
    return mapNotNull {
        if (it is BinaryMetadata && it.getData() != null) {
            return@mapNotNull it.getOwner() to it.getData()!!
        }

        null
    }.let { if (it.isEmpty()) null else it }
}

fun createMetadata(
    type: String,
    value: Any? = null,
    data: ByteArray? = null
): Metadata = GenericMetadata(type, value, data)

internal fun createOwnedMetadata(
    owner: String,
    data: ByteArray
): OwnedMetadata {
    // Owner names match case-insensitively; the two listed names get their own subclasses, all
    // others a plain OwnedMetadata.
    return when {
        owner.equals("com.navercorp.nmss.timestamp", ignoreCase = true) -> TimestampMetadata(data)
        owner.equals("live.metadata", ignoreCase = true) -> LiveMetadata(data)
        else -> OwnedMetadata(owner, data)
    }
}
