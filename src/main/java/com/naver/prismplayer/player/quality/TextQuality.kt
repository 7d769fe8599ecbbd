package com.naver.prismplayer.player.quality

/** A text (caption) track of the media, as ExoPlayer's tracks give it (QualityGroups): its id, label and language. */
class TextQuality(
    val id: String = "",
    val name: String? = null,
    val language: String? = null,
    /** Its kind and locale tag, as a [com.naver.prismplayer.MediaText] made of it keeps them (Quality.kt's toMediaText). */
    val type: String? = null,
    val localeId: String? = null
) : QualityTrack
