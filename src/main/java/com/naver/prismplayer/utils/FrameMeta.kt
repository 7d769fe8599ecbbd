/*
 * Turns timed metadata frames into flat string-to-string maps. toMetadataMap walks a metadata
 * list, storing text metadata under its key and decoding owned frames from one owner through
 * decodeTextFrame and toPrivateFrameMeta. toNowMeta chooses between that private-frame decoding
 * and a "key: value" text split based on the frame id. When keys repeat, later entries overwrite
 * earlier ones.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.OwnedMetadata
import com.naver.prismplayer.metadata.TextMetadata

fun toMetadataMap(metadata: List<Metadata>): Map<String, String>? {
    val metaMap = mutableMapOf<String, String>()
    metadata.forEach { meta ->
        when (meta) {
            is OwnedMetadata -> {
                // The owner must match this string, ignoring case; frames from any other owner are
                // skipped.
                if ("naver".equals(meta.owner, true)) {
                    metaMap.putAll(meta.data.decodeTextFrame().toPrivateFrameMeta())
                }
            }
            is TextMetadata -> metaMap[meta.key] = meta.value
        }
    }
    // Returns null rather than an empty map when nothing was extracted, including for an empty
    // input list.
    return if (metaMap.isEmpty()) null else metaMap
}

internal fun String.toNonPrivateFrameMeta(): Map<String, String> {
    val frameMeta = mutableMapOf<String, String>()
    // The limit of 2 splits only at the first colon followed by whitespace, so "title: value=a: b"
    // gives key "title" and value "a: b". Input without that separator yields an empty map.
    split(NON_PRIVATE_FRAME_TOKEN_REGEX, 2).let { token ->
        if (token.size == 2) {
            frameMeta[token[0]] = token[1].replace(PREFIX_FRAME_VALUE_REGEX, "")
        }
    }
    return frameMeta
}

private fun ByteArray.toUtf8String(): String = String(this)

internal fun ByteArray.toNowMeta(id: String): Map<String, String> {
    // Only "PRIV" frames start with an encoding byte; every other id is read as plain text.
    return if (id == "PRIV") {
        decodeTextFrame().toPrivateFrameMeta()
    } else {
        toUtf8String().toNonPrivateFrameMeta()
    }
}

internal fun String.toPrivateFrameMeta(
        valueToken: String = "#VALUE#",
        keyToken: String = "#KEY#"
): Map<String, String> {
    if (isEmpty()) return emptyMap()
    val metaMap = mutableMapOf<String, String>()
    // "a#KEY#1#VALUE#b#KEY#2" gives {a=1, b=2}. A segment with no key token, or with more than
    // one, is dropped.
    split(valueToken).forEach { token ->
        val pairToken = token.split(keyToken)
        if (pairToken.size == 2) {
            metaMap[pairToken[0]] = pairToken[1]
        }
    }
    return metaMap
}

// The first byte selects the text encoding of the remaining bytes.
private fun ByteArray.decodeTextFrame(): String {
    if (isEmpty()) return ""
    val encodingByte = get(0)
    // Byte 0 selects US-ASCII and byte 3 selects UTF-8; any other value falls back to UTF-16.
    val charset = when (encodingByte) {
        NOW_ENCODING_BIT_US_ASCII -> Charsets.US_ASCII
        NOW_ENCODING_BIT_UTF8 -> Charsets.UTF_8
        else -> Charsets.UTF_16
    }
    // The encoding byte is skipped, so a one-byte array decodes to "".
    return String(copyOfRange(1, size), charset)
}

const val NOW_ENCODING_BIT_US_ASCII: Byte = 0

const val NOW_ENCODING_BIT_UTF8: Byte = 3

private val NON_PRIVATE_FRAME_TOKEN_REGEX = ":\\s+".toRegex()

private val PREFIX_FRAME_VALUE_REGEX = "^value=".toRegex()
