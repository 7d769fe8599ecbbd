/*
 * Turns a DownloadMeta into the bytes of a JSON object: toByteArray builds the object with
 * toJsonObject, renders it as a string and encodes it with Kotlin's default UTF-8 charset. Each
 * field is stored under one of the private key constants above, so those names define the stored
 * format.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.drmInfoToJson
import com.naver.prismplayer.mediaTrackToJson
import com.naver.prismplayer.utils.JsonUtils
import org.json.JSONObject

private const val JSON_KEY_URI = "uri"

private const val JSON_KEY_FILE = "file"

private const val JSON_KEY_MD5 = "md5"

private const val JSON_KEY_TITLE = "title"

private const val JSON_KEY_COVER_IMAGE_URI = "coverImageUri"

private const val JSON_KEY_RESOLUTION = "resolution"

private const val JSON_KEY_BITRATE = "bitrate"

private const val JSON_KEY_LICENSE_REQUIRED = "licenseRequired"

private const val JSON_KEY_SECURE_PARAMETERS = "secureParameters"

private const val JSON_KEY_CONTENT_PROTECTIONS = "contentProtections"

private const val JSON_KEY_MEDIA_TEXTS = "mediaTexts"

private const val JSON_KEY_DOWNLOAD_TYPE = "downloadType"

fun DownloadMeta.toByteArray(): ByteArray {
    return this.toJsonObject()
        .toString()
        .toByteArray()
}

private fun DownloadMeta.toJsonObject() = JSONObject().apply {
    JsonUtils.putString(this, JSON_KEY_URI, uri)
    // The file is stored as its absolute path string, or as null when there is no file.
    JsonUtils.putNullableString(this, JSON_KEY_FILE, file?.absolutePath)
    JsonUtils.putNullableString(this, JSON_KEY_MD5, md5)
    JsonUtils.putNullableString(this, JSON_KEY_TITLE, title)
    JsonUtils.putString(this, JSON_KEY_COVER_IMAGE_URI, coverImageUri)
    put(JSON_KEY_RESOLUTION, resolution)
    put(JSON_KEY_BITRATE, bitrate)
    put(JSON_KEY_LICENSE_REQUIRED, licenseRequired)
    put(JSON_KEY_SECURE_PARAMETERS, JsonUtils.toJsonObject(secureParameters))
    // A null list yields a null value here, and org.json's put with null removes the key, so the
    // key is simply absent.
    put(
        JSON_KEY_CONTENT_PROTECTIONS,
        contentProtections?.map(ContentProtection::drmInfoToJson)?.let(JsonUtils::toJsonArray)
    )
    put(
        JSON_KEY_MEDIA_TEXTS,
        mediaTexts?.map(MediaText::mediaTrackToJson)?.let(JsonUtils::toJsonArray)
    )
    // The name of downloadType is stored rather than its ordinal, so renaming a constant changes
    // the stored data.
    put(JSON_KEY_DOWNLOAD_TYPE, downloadType.name)
}
