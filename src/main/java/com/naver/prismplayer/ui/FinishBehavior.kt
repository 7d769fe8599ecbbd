package com.naver.prismplayer.ui

/**
 * What the player UI shows when playback finishes: the replay view, or the next video.
 */
enum class FinishBehavior {
    REPLAY_VIEW,
    NEXT_VIDEO
}
