package com.naver.prismplayer.offline

import com.google.android.exoplayer2.scheduler.Requirements

/** What a download waits for, as ExoPlayer's [Requirements] flag it: a network, or an unmetered (Wi-Fi) one. */
enum class Requirement(val flag: Int) {
    NETWORK(Requirements.NETWORK),
    NETWORK_WIFI(Requirements.NETWORK_UNMETERED)
}
