package com.naver.prismplayer.glad

import com.naver.prismplayer.MediaSource2

/**
 * A source that plays as [baseSource] does, with a GLAD ad before it: [GladWrappingLoader] gives the loaded media a
 * GLAD advertise carrying [extra] (what the GLAD module is handed, e.g. its ad unit) and the media's custom params.
 */
class GladMediaSource @JvmOverloads constructor(
    val baseSource: MediaSource2,
    val extra: Any? = null
) : MediaSource2(baseSource.id, baseSource.uri, baseSource.title)
