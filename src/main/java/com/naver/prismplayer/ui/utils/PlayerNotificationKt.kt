package com.naver.prismplayer.ui.utils

import android.content.Context
import com.google.android.exoplayer2.ui.d_2

/**
 * Each call builds a new instance for the given channel.
 */
fun createNotificationManager(context: Context, channelId: String): d_2 {
    return d_2(context, channelId)
}
