package com.navercorp.android.selective.livecommerceviewer.prismplayer

/** Which of the viewer's players a video size came from. */
enum class StandbyPlayerType {
    STANDBY_PLAYER,
}
