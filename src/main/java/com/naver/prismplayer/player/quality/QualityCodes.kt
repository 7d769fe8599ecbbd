package com.naver.prismplayer.player.quality

/** The track type a stream's quality is selected under: 0 video (a height), 1 audio (none). */
object QualityCodes {
    fun fromHeight(height: Int): Int = if (height > 0) 0 else 1
}
