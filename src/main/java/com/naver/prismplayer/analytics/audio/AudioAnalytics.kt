/*
 * Bundles five audio analytics listeners, each wrapped in AnalyticsWrapper, into one
 * MultiAnalyticsListener. The session and playback listeners get the sid as a string, and the
 * device listener gets deviceId, which defaults to the player config's deviceId().
 */
package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.analytics.AnalyticsWrapper
import com.naver.prismplayer.analytics.MultiAnalyticsListener
import com.naver.prismplayer.player.PrismPlayer

class AudioAnalytics @JvmOverloads constructor(
    context: Context,
    sid: Int,
    deviceId: String = PrismPlayer.config().deviceId()
) : MultiAnalyticsListener(
    listOf(
        AnalyticsWrapper(AudioSessionAnalytics(context, sid.toString())),
        AnalyticsWrapper(AudioPlaybackAnalytics(context, sid.toString())),
        AnalyticsWrapper(AudioDeviceAnalytics(deviceId = deviceId)),
        AnalyticsWrapper(AudioStateAnalytics()),
        AnalyticsWrapper(AudioEventAnalytics())
    )
)
