package com.naver.prismplayer

/**
 * A set of streams of a media, one a quality, that a player switches between.
 */
class MediaTrack(
    val streams: List<MediaStream>,
    val id: String
)
