package com.naver.prismplayer.ui.listener

/**
 * What the next button shows: NONE while it is hidden (DefaultStateApplier, ResetPlaybackAction).
 * NEXT_VIDEO is a guess: no file names a shown type.
 */
enum class NextButtonType {
    NONE,
    NEXT_VIDEO;

    fun isShown(): Boolean = this != NONE
}
