package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.DrmType
import com.naver.prismplayer.utils.QueryStringBuilder

/**
 * Only userId and drmType lack defaults.
 */
data class DrmAudioPlayParams(
        override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
        override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
        override val urlExpirationTime: Int = 3600,
        override val urlExpirationRatio: Float = 2f,

        val userId: String,
        val drmType: DrmType,
        val drmExpirationTimestamp: Long? = null
) : AudioCloudParams {

    override fun toQueryString() = QueryStringBuilder().run {
        // An empty codec list leaves out the acceptCodecs key entirely instead of sending an empty
        // value.
        if (acceptCodecs.isNotEmpty()) add("acceptCodecs", acceptCodecs.joinToString(","))
        add("quality", quality)
        add("urlExpirationTime", urlExpirationTime)
        add("urlExpirationRatio", urlExpirationRatio)
        add("userId", userId)
        add("drmType", drmType)
        // A null timestamp is passed to addOptional rather than add, so a missing DRM expiry need
        // not be sent.
        addOptional("drmExpirationTimestamp", drmExpirationTimestamp)
        toString()
    }
}
