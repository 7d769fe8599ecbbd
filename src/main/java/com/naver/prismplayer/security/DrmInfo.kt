package com.naver.prismplayer.security

/** What the device's Widevine tells of itself (DrmInfoKt reads each of its MediaDrm properties into it). */
data class DrmInfo(
    val vendor: String,
    val version: String,
    val description: String,
    val algorithms: String,
    val securityLevel: Int,
    val systemId: String,
    val privacyMode: String,
    val sessionSharing: String,
    val usageReportingSupport: String,
    val appId: String,
    val origin: String,
    val hdcpLevel: String,
    val maxHdcpLevel: String,
    val maxNumberOfSessions: Int,
    val numberOfOpenSessions: Int,
    val deviceUniqueId: String,
    val provisioningUniqueId: String,
    val serviceCertificate: String
)
