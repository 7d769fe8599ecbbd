/*
 * Converts ExoPlayer analytics load events into DataLoadInfo values and remaps timeline change
 * reasons, throwing on any unknown reason.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.naver.prismplayer.DataLoadInfo

private fun createMediaLoadInfo(
    eventTime: AnalyticsListener.EventTime,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData
): DataLoadInfo {
    return DataLoadInfo(
        loadEventInfo.uri,
        loadEventInfo.bytesLoaded,
        loadEventInfo.loadDurationMs,
        mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs,
        eventTime.totalBufferedDurationMs
    )
}

// 타임라인 변경 사유 값(0, 1)을 다른 값으로 대응시키며, 그 외 값은 허용하지 않는다.
private fun convertTimelineChangeReason(reason: Int): Int {
    return when (reason) {
        0 -> 2
        1 -> 0
        else -> throw IllegalStateException("TimeLineChangeReason = $reason is invalid")
    }
}
