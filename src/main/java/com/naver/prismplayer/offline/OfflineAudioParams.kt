package com.naver.prismplayer.offline

import com.naver.prismplayer.api.audioplatform.AudioCloudParams

/**
 * 오프라인 다운로드 파라미터.
 */
interface OfflineAudioParams : AudioCloudParams, AudioCloudCommon
