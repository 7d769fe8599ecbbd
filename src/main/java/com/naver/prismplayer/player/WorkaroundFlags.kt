package com.naver.prismplayer.player

import android.os.Build
import java.util.concurrent.TimeUnit

/**
 * Both API flags are fixed when the file loads.
 */
internal val WORKAROUND_BROKEN_RENDERING = Build.VERSION.SDK_INT < 23

internal val WORKAROUND_PREVENT_BLACK_SCREEN_AFTER_SCREEN_OFF_ON = Build.VERSION.SDK_INT >= 24

// Only API 23 devices whose model starts with "MYA-U29".
internal val WORKAROUND_CANT_HLS: Boolean by lazy {
    // Evaluated once on first access, since device info does not change.
    Build.VERSION.SDK_INT == 23 &&
            Build.MODEL.startsWith("MYA-U29")
}

// True for non-live content that lasts at most one minute.
internal val WORKAROUND_BUSY_POSITION_SYNC: (Boolean, Long) -> Boolean = { isLive, durationMs ->
    !isLive && durationMs > 0L && durationMs <= TimeUnit.MINUTES.toMillis(1L)
}

internal val WORKAROUND_ALLOW_VIDEO_TRACK_NULL = true

internal val WORKAROUND_STOP_ADS_DURING_REMOTE_PLAYBACK = true

/** The flags by the names MediaPlaybackFactory reads: [brokenModel], the model that can't play HLS. */
object WorkaroundFlags {
    val brokenModel: Boolean get() = WORKAROUND_CANT_HLS
}
