package com.naver.prismplayer

/**
 * A media at [url] titled [name]; [isCache] whether it may be played from the player's cache,
 * [isLive] whether it is a live broadcast.
 */
class CacheSource(
    name: String,
    url: String,
    val isCache: Boolean,
    isLive: Boolean,
    // What MediaSourceResolver makes its media of besides: its protection, whether it is sound only,
    // whether its stream comes first, its label, whether it is protected and whether its manifest must load.
    private val protection: ContentProtection? = null,
    private val audioOnly: Boolean = false,
    val isPrimary: Boolean = true,
    private val label: String? = null,
    private val protected: Boolean = false,
    private val manifestRequired: Boolean = false
) : MediaSource2(url, url, name) {
    init {
        this.isLive = isLive
    }

    fun contentProtection() = protection
    fun isAudioOnly() = audioOnly
    fun streamId() = id
    fun name() = title
    fun description() = description
    fun label() = label
    fun isProtected() = protected
    fun uriString() = uri
    fun isManifestRequired() = manifestRequired
    val mediaDimension: MediaDimension get() = dimension
}
