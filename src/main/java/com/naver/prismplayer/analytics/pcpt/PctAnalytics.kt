/*
 * Combines play-count and play-time analytics into one MultiAnalyticsListener that shares a
 * context and a sid, which defaults to the player config's sid.
 */
package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import com.naver.prismplayer.analytics.MultiAnalyticsListener
import com.naver.prismplayer.player.PrismPlayer

class PctAnalytics @JvmOverloads constructor(
    context: Context,
    sid: Int = PrismPlayer.config().sid()
) : MultiAnalyticsListener(
    listOf(
        PlayCountAnalytics(context, sid),
        PlayTimeAnalytics(context, sid)
    )
)
