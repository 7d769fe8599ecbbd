package com.naver.prismplayer

/**
 * A media given as text: the address of its playlist.
 */
class TextMediaSource(val text: String) : MediaSource2(text.trim(), text.trim())
