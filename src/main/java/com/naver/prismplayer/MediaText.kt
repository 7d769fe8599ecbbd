package com.naver.prismplayer

/**
 * A subtitle track of a media, as the player's listeners are told of it.
 */
class MediaText
