package com.naver.prismplayer

/**
 * A part of [source] to play (ClippingLoader): from [start] to [end] (ms; Long.MIN_VALUE: to its end).
 */
class AdSource(
    val source: MediaSource2,
    val start: Long = 0L,
    val end: Long = Long.MIN_VALUE
) : MediaSource2(source.id, source.uri, source.title)
