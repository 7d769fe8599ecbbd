package com.naver.prismplayer.ui

import com.naver.prismplayer.CaptionTrack

/** The UI's defaults for what a media does not give. */
object UiDefaults {
    /** The sprite of a media without seek thumbnails: no sheets, so no thumbnail is shown. */
    fun defaultSprite() = CaptionTrack(emptyList(), 1, 1, 0, 0, 1000L)
}
