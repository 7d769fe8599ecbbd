package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

/**
 * DRM 값을 정의한다.
 *
 * @property cdnUrl CDN URL
 * @property license DRM 정보
 */
class AudioDrm @JvmOverloads constructor(
    @Expose
    val cdnUrl: String? = null,

    @Expose
    val license: ContentUri? = null,

    @Expose
    val cid: String? = null
)
