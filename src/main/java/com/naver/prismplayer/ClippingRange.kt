package com.naver.prismplayer

/**
 * The part of a media a clip plays, from [startMs] to [endMs] (Long.MIN_VALUE: to the media's
 * end). [realDurationMs] is the time the clip spans, 0 for an open end.
 */
class ClippingRange(val startMs: Long, val endMs: Long) {
    val realDurationMs: Long
        get() = if (endMs == Long.MIN_VALUE) 0L else endMs - startMs
}
