/*
 * Reads Widevine DRM properties from the platform MediaDrm into a DrmInfo value. queryDrmInfo
 * checks that the scheme is supported, creates a MediaDrm, opens and closes one session, then
 * passes the instance to readDrmInfo and releases it afterwards. readDrmInfo does not let a failed
 * property read escape: each read falls back to a default. Callers therefore get either null, when
 * Widevine is unsupported or construction fails, or a fully populated DrmInfo.
 */
package com.naver.prismplayer.security

import android.media.MediaDrm
import android.util.Base64
import com.naver.prismplayer.DrmType
import java.util.UUID

private val WIDEVINE_UUID: UUID = DrmType.WIDEVINE.toUUID()

private fun readDrmInfo(drm: MediaDrm): DrmInfo {
    // Any exception from getPropertyString, such as for a property the device does not define,
    // yields the default instead.
    fun MediaDrm.getPropOrDefault(property: String, `default`: String = "<unknown>"): String =
        runCatching {
            getPropertyString(property)
        }.getOrDefault(`default`)

    // Byte-array properties come back as single-line Base64 text, or as the default if the read
    // fails.
    fun MediaDrm.getBytePropOrDefault(property: String, `default`: String = "<unknown>"): String =
        runCatching {
            Base64.encodeToString(
                getPropertyByteArray(property),
                Base64.NO_WRAP
            )
        }.getOrDefault(`default`)

    // Any other text, including the "<unknown>" default, maps to -1; for example "L3" gives 3.
    fun parseSecurityLevel(level: String): Int =
        when (level) {
            "L1" -> 1
            "L2" -> 2
            "L3" -> 3
            else -> -1
        }

    val vendor = drm.getPropOrDefault(MediaDrm.PROPERTY_VENDOR)
    val version = drm.getPropOrDefault(MediaDrm.PROPERTY_VERSION)
    val description = drm.getPropOrDefault(MediaDrm.PROPERTY_DESCRIPTION)
    val algorithms = drm.getPropOrDefault(MediaDrm.PROPERTY_ALGORITHMS)
    val securityLevel = parseSecurityLevel(drm.getPropOrDefault("securityLevel"))
    val systemId = drm.getPropOrDefault("systemId")
    val privacyMode = drm.getPropOrDefault("privacyMode")
    val sessionSharing = drm.getPropOrDefault("sessionSharing")
    val usageReportingSupport = drm.getPropOrDefault("usageReportingSupport")

    val appId = drm.getPropOrDefault("appId")

    val origin = drm.getPropOrDefault("origin")
    val hdcpLevel = drm.getPropOrDefault("hdcpLevel")
    val maxHdcpLevel = drm.getPropOrDefault("maxHdcpLevel")
    // These numeric properties default to "0" rather than "<unknown>" so the parse succeeds; a
    // non-numeric value still ends up as 0.
    val maxNumberOfSessions =
        drm.getPropOrDefault("maxNumberOfSessions", "0").toIntOrNull() ?: 0
    val numberOfOpenSessions =
        drm.getPropOrDefault("numberOfOpenSessions", "0").toIntOrNull() ?: 0
    val deviceUniqueId = drm.getBytePropOrDefault(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
    val provisioningUniqueId = drm.getBytePropOrDefault("provisioningUniqueId")
    val serviceCertificate = drm.getBytePropOrDefault("serviceCertificate")

    return DrmInfo(
        vendor,
        version,
        description,
        algorithms,
        securityLevel,
        systemId,
        privacyMode,
        sessionSharing,
        usageReportingSupport,
        appId,
        origin,
        hdcpLevel,
        maxHdcpLevel,
        maxNumberOfSessions,
        numberOfOpenSessions,
        deviceUniqueId,
        provisioningUniqueId,
        serviceCertificate
    )
}

private fun queryDrmInfo(): DrmInfo? {
    val widevineUuid = WIDEVINE_UUID
    if (!MediaDrm.isCryptoSchemeSupported(widevineUuid)) {
        return null
    }
    val drm = runCatching {
        MediaDrm(widevineUuid)
    }.getOrNull() ?: return null

    // Opening a session once before reading properties; failures are ignored
    runCatching {
        val sessionId = drm.openSession();
        drm.closeSession(sessionId);
    }
    // release runs in finally, so the MediaDrm is freed even if building DrmInfo throws.
    return try {
        readDrmInfo(drm)
    } finally {
        drm.release()
    }
}
