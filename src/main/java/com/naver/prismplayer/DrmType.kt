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

    companion object {
        /** The system an API names by its [scheme]; null for none it knows. */
        @JvmStatic
        fun from(scheme: String?): DrmType? = values().firstOrNull { it.scheme.equals(scheme, true) }
    }
}
