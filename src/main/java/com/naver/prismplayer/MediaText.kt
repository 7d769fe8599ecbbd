package com.naver.prismplayer

import android.net.Uri

/**
 * A subtitle track of a media, as the player's listeners are told of it: its id, the address of
 * its text (a WebVTT file) and its language.
 */
class MediaText(
    val id: String = "",
    val uri: Uri? = null,
    val language: String? = null
)
