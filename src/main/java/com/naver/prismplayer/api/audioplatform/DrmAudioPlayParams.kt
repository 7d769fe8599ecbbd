/*
 * Holds the query parameters for a DRM-protected audio request and turns them into one query
 * string with QueryStringBuilder. The shared AudioCloudParams fields come first, then userId,
 * drmType and the optional DRM expiration.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.DrmType
import com.naver.prismplayer.utils.QueryStringBuilder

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
        // An empty codec list leaves out the acceptCodecs key entirely; otherwise the codecs are
        // joined with commas into a single value.
        if (acceptCodecs.isNotEmpty()) appendPair("acceptCodecs", acceptCodecs.joinToString(","))
        appendPair("quality", quality)
        appendPair("urlExpirationTime", urlExpirationTime)
        appendPair("urlExpirationRatio", urlExpirationRatio)
        appendPair("userId", userId)
        appendPair("drmType", drmType)
        // Unlike the fields above, the nullable timestamp goes through appendIfNotNull, so its
        // default of null is not written like a normal value.
        appendIfNotNull("drmExpirationTimestamp", drmExpirationTimestamp)
        toString()
    }
}
