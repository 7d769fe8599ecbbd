package com.naver.prismplayer

/**
 * What a media is: its content and media ids and its title.
 */
class MediaMetadata(
    val contentId: String? = null,
    val mediaId: String? = null,
    val title: String? = null
)
