package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.C

/** The player's track type (0 video, 1 audio, 2 text) as ExoPlayer's (C.TRACK_TYPE_*); another is unknown. */
fun Int.toExoTrackType(): Int = when (this) {
    0 -> C.TRACK_TYPE_VIDEO
    1 -> C.TRACK_TYPE_AUDIO
    2 -> C.TRACK_TYPE_TEXT
    else -> C.TRACK_TYPE_UNKNOWN
}
