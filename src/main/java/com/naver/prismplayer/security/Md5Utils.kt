/*
 * Computes MD5 hex digests of files, streams and strings by passing each source to the InputStream
 * version, which reads it in DEFAULT_BUFFER_SIZE chunks. Also derives a name-based UUID from a
 * string's bytes.
 */
package com.naver.prismplayer.security

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

internal fun File.getMD5Checksum(): String = BufferedInputStream(FileInputStream(this), DEFAULT_BUFFER_SIZE).use { it.getMD5Checksum() }

internal fun InputStream.getMD5Checksum(): String = MessageDigest.getInstance("MD5").apply {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var read = read(buffer)
    while (read > 0) {
        update(buffer, 0, read)
        read = read(buffer)
    }
}.run {
    BigInteger(1, digest()).run {
        // %032x pads with zeros to 32 hex digits, so a digest whose first byte is 0x0f still gives
        // a string starting with "0f".
        String.format(Locale.US, "%032x", this)
    }
}

internal fun String.getMD5Checksum(): String = ByteArrayInputStream(toByteArray()).use { it.getMD5Checksum() }

internal fun String.toNameUUID(): UUID = UUID.nameUUIDFromBytes(this.toByteArray())
