package com.naver.prismplayer

import com.google.android.exoplayer2.C
import java.util.UUID

/**
 * The protection system of a stream (a content protection's DRM). Offline, an NCG stream is kept
 * as one ".ncg" file and a secure VOD (SHLS) one as one ".zip" file (`getDownloadFile`).
 */
enum class DrmType(private val uuid: UUID? = null) {
    WIDEVINE(C.WIDEVINE_UUID),
    NCG,
    SECURE_VOD,
    PLAYREADY(C.PLAYREADY_UUID),
    SECURE_LIVE_SMP,
    SECURE_LIVE_GDA,
    COMMON(C.COMMON_PSSH_UUID),
    CLEAR_KEY(C.CLEARKEY_UUID);

    /** The DRM system id (UUID) of a system the platform's MediaDrm serves; none for the others. */
    val systemId: String? get() = uuid?.toString()

    /** The name an API gives the system (compared ignoring case). */
    val scheme: String get() = name

    /** Whether Android's MediaDrm plays it (it has a [systemId]); not the player's own systems. */
    fun isFrameworkDrm(): Boolean = systemId != null

    fun toUUID(): UUID = UUID.fromString(systemId)

    companion object {
        // The names SecureUriResolver gives a secure live's systems: Akamai's token auth (GDA: the token on the
        // master playlist's address, carried on to the playlists and segments) and the signed token (SMP: its
        // `token` extra put on each segment's address).
        @JvmField val Akamai = SECURE_LIVE_GDA
        @JvmField val AES128 = SECURE_LIVE_SMP

        /** The system an API names by its [scheme]; null for none it knows. */
        @JvmStatic
        fun from(scheme: String?): DrmType? = values().firstOrNull { it.scheme.equals(scheme, true) }
    }
}
