package com.naver.prismplayer.offline

import androidx.annotation.IntRange
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.utils.QueryStringBuilder

/**
 * Download parameters without DRM; only codecs, quality and URL expiry reach the query string.
 */
data class PdAudioDownloadParams(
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
    override val urlExpirationTime: Int = 3600
) : OfflineAudioParams {

    override fun toQueryString(): String {
        val builder = QueryStringBuilder()
        // An empty codec list omits the key rather than sending an empty value.
        if (acceptCodecs.isNotEmpty()) {
            builder.appendPair("acceptCodecs", acceptCodecs.joinToString(","))
        }
        // Quality and expiry are always sent, even when left at their defaults.
        builder.appendPair("quality", quality)
        builder.appendPair("urlExpirationTime", urlExpirationTime)
        return builder.toString()
    }
}
