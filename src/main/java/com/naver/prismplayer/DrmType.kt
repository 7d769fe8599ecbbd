package com.naver.prismplayer

/**
 * The protection system of a stream (a content protection's DRM). Offline, an NCG stream is kept
 * as one ".ncg" file and a secure VOD (SHLS) one as one ".zip" file (`getDownloadFile`).
 */
enum class DrmType {
    WIDEVINE,
    NCG,
    SECURE_VOD,
    PLAYREADY,
    SECURE_LIVE_SMP,
    SECURE_LIVE_GDA;

    /** The name an API gives the system (compared ignoring case). */
    val scheme: String get() = name
}
