package com.naver.prismplayer.metadata.device

import android.content.Context
import android.os.Build
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.ProjectionType
import com.naver.prismplayer.createLocalPqMetaProvider
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single

/**
 * 돌비 비전이고 멀티뷰 미디어가 아닌 경우에만 Dva가 필요할 수 있습니다.
 */
fun supportsDolbyVisionDva(
    features: Set<PlaybackFeature>?,
    dimension: MediaDimension
): Boolean =
    dimension.hdrType == HdrType.DOLBY_VISION
            && !dimension.copyProtected
            && dimension.projectionType != ProjectionType.PROJECTION_MULTIVIEW
            && !HdrType.isSupported(HdrType.DOLBY_VISION)
            && PlaybackFeature.DOLBY_DVA.isSupported(features)

/**
 * 현재 기기 모델의 Device Meta를 가져옵니다. Provider가 없으면 빈 문자열을 반환합니다.
 */
internal fun getDeviceMeta(
    appContext: Context = Player.config.context
): Single<String> =
    createLocalPqMetaProvider(appContext)
        ?.fetchMeta(Build.MODEL)
        ?.ioToMainSingle() ?: Single.just("")
