package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.offline.AudioCloudCommon

/**
 * 다운로드용 파라미터인지 여부를 나타낸다.
 */
internal val AudioCloudParams.isDownloadParams get() = this is AudioCloudCommon
