package com.naver.prismplayer.offline

import androidx.annotation.IntRange
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.QueryStringBuilder

/**
 * Download parameters for DRM audio; adds user and DRM fields to the query on top of the shared
 * codec, quality and expiry fields.
 */
data class DrmAudioDownloadParams(
    /**
     * 오디오 다운로드 시 디스크의 여유 공간이 [minStorageSpacePercentage]%  미만이면 다운로드를 시작하지 않습니다.
     */
    @IntRange(from = 0, to = 100)
    override val minStorageSpacePercentage: Int = 10,

    /**
     * 앨범 커버 이미지를 함께 다운로드 해야 하는지 여부입니다.
     */
    override val downloadCoverImage: Boolean = true,

    /**
     * 클라이언트가 원하는 오디오 코덱 목록입니다.
     */
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,

    /**
     * 클라이언트가 원하는 오디오 품질입니다.
     */
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,

    /**
     * 다운로드 요청 시 생성하는 토큰의 만료시간
     */
    override val urlExpirationTime: Int = 3600,

    /**
     * 유저 식별자
     */
    val userId: String,

    /**
     * drm 타입
     */
    val drmType: DrmType,

    /**
     * 다운로드 요청 시 생성하는 drm 토큰의 만료시간
     * 만료 시간은 타임스탬프 값 단위로 전달됩니다.
     */
    val drmExpirationTimestamp: Long? = null
) : OfflineAudioParams {

    override fun toQueryString(): String {
        val builder = QueryStringBuilder()
        // An empty codec list omits the key entirely rather than sending an empty value.
        if (acceptCodecs.isNotEmpty()) {
            // Codecs are comma-joined, e.g. two codecs give "acceptCodecs=A,B" using each codec's
            // toString.
            builder.appendPair("acceptCodecs", acceptCodecs.joinToString(","))
        }
        builder.appendPair("quality", quality)
        builder.appendPair("urlExpirationTime", urlExpirationTime)
        builder.appendPair("userId", userId)
        builder.appendPair("drmType", drmType)
        // Appended through appendNullable, so a null timestamp goes through the nullable path
        // rather than append.
        builder.appendIfNotNull("drmExpirationTimestamp", drmExpirationTimestamp)
        return builder.toString()
    }

}
