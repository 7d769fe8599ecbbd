package com.naver.prismplayer

/** Several [sources] played together (ZipLoader loads each and zips them into one media). */
class MultiMediaSource(val sources: List<MediaSource2>) : MediaSource2(uri = sources.firstOrNull()?.uri.orEmpty())

/** The name ZipLoader gives it. */
typealias PlaybackSource = MultiMediaSource
