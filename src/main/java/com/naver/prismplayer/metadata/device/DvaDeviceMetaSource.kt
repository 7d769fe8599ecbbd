package com.naver.prismplayer.metadata.device

import android.os.Build
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.isSupported

/**
 * Dva Meta를 필요로하는 MetaSource의 Interface 입니다.
 *
 * @see DeviceMetaSource
 */
interface DvaDeviceMetaSource : DeviceMetaSource {

    /**
     * True for "SM" models below Android P, or whenever needDvaMeta is true (the device plays Dolby
     * Vision only through the Dva).
     */
    fun requiresDvaMeta(modelName: String): Boolean =
        (modelName.startsWith("SM") && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || needDvaMeta

    companion object {
        const val EXTRA_DVA_META_KEY = "extra_dva_meta_key"

        // 기기가 돌비 비전을 지원하지 않고 DOLBY_DVA 기능을 지원하는 경우 true
        val needDvaMeta: Boolean by lazy {
            !HdrType.isSupported(HdrType.DOLBY_VISION) && PlaybackFeature.DOLBY_DVA.isSupported(
                PlaybackFeature.defaultFeatures()
            )
        }
    }
}
