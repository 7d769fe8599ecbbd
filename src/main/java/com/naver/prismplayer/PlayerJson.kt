/*
 * Provides null-tolerant type checks on player models and serializers that flatten DRM, encryption
 * and text-track models into org.json objects. drmInfoToJson nests the output of
 * encryptionParamToJson for key parameters, and string and URI fields go through the putString and
 * putUri helpers.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.utils.putString
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.toJson
import org.json.JSONObject

/**
 * A null receiver is allowed and gives false, as does any DRM type other than the two listed.
 */
val DrmType?.hasExclusiveDownloader: Boolean
    get() = this == DrmType.NCG || this == DrmType.SECURE_VOD

val MediaAdvertise?.isGlad: Boolean
    get() = this?.type == "GLAD"

/**
 * True only for the three listed projection types, so every other projection counts as non-VR.
 */
val MediaDimension.isVr: Boolean
    get() = projectionType in arrayOf(
        ProjectionType.PROJECTION_EQUIRECTANGULAR,
        ProjectionType.PROJECTION_MESH,
        ProjectionType.PROJECTION_CUBE
    )

fun ContentProtection.drmInfoToJson(): JSONObject = JSONObject().also {
    it.putString("protectionSystemScheme", drmType?.scheme)
    it.putString("licenseUrl", licenseUrl)
    it.putString("licenseToken", licenseToken)
    it.put("requestProperties", requestProperties.toJson())
    it.putString("caPath", caPath)
    it.putString("keyRequest", keyRequest)
    // The raw init data bytes are stored as single-line Base64, and the key is written only when
    // initData is non-null.
    initData?.let { data -> it.put("initData", Base64.encodeToString(data, Base64.NO_WRAP)) }
    // Android's JSONObject.put removes the key when the value is null, so a missing encryption
    // parameter leaves no entry.
    it.put("encryptionParam", encryptionParam?.encryptionParamToJson())
    it.put("requiresSecureDecryption", requiresSecureDecryption)
}

internal fun EncryptionParam.encryptionParamToJson(): JSONObject = JSONObject().also {
    it.put("methodText", method.text)
    it.put("url", url)
    it.putString("keyId", keyId)
    it.putString("iv", iv)
    it.putString("keyFormat", keyFormat)
    it.putString("keyFormatVersions", keyFormatVersions)
}

internal fun MediaText.mediaTrackToJson(): JSONObject = JSONObject().also {
    it.put("id", id)
    it.putUri("uri", uri)
    it.putString("language", language)
    it.putString("country", country)
    it.putString("locale", locale)
    it.putString("displayName", label)
    it.putString("type", kind)
    it.putString("fanName", fanName)
    it.putString("subLabel", subLabel)
    it.putString("mimeType", mimeType)
    it.put("embedded", embedded)
}
