package com.naver.prismplayer.videoadvertise

import adplayer.ContentProgressProvider
import adplayer.VideoAdPlayer

/**
 * Only the display container, ad player and progress provider are required; adTagUri and
 * adResponse may both be null here, nothing in this class enforces either. Positions and durations
 * default to zero milliseconds.
 */
data class AdRequest @JvmOverloads constructor(
    /**
     * 광고 재생을 위해 사용하는 광고 태그 URI입니다.
     */
    val adTagUri: String? = null,
    /**
     * 광고 재생을 위해 사용하는 광고 응답입니다.
     */
    val adResponse: String? = null,
    /**
     * 광고 유닛 파라미터입니다.
     */
    val adUnitParams: Any? = null,
    /**
     * 광고 정보입니다.
     */
    val adInfo: AdStreamEvent? = null,
    /**
     * 광고 재생을 시작하는 위치 (밀리 세컨드)
     */
    val initialAdPositionMs: Long = 0L,
    /**
     * 콘텐츠 재생 길이 (밀리 세컨드)
     */
    val contentDurationMs: Long = 0L,
    /**
     * 광고 표시에 사용하는 [AdDisplayContainer]입니다.
     */
    val adDisplayContainer: AdDisplayContainer,
    /**
     * 광고 재생에 사용하는 [VideoAdPlayer]입니다.
     */
    val videoAdPlayer: VideoAdPlayer,
    /**
     * 콘텐츠의 재생 진행 상태를 제공하는 [ContentProgressProvider]입니다.
     */
    val contentProgressProvider: ContentProgressProvider
)
