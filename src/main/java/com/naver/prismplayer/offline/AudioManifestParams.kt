package com.naver.prismplayer.offline

/** The deprecated download's params (the manifest API before AudioCloud 2.0): quality, codec, expiry, priority, cover. */
@Deprecated(message = "AudioCloud 2.0 사용.")
class AudioManifestParams @JvmOverloads constructor(
    val quality: String? = null,
    val codec: String? = null,
    val urlExpirationTime: Int? = null,
    val priority: Int = 0,
    val downloadCover: Boolean = true
)
