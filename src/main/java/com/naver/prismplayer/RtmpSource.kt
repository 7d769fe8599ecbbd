package com.naver.prismplayer

/** A live stream at an RTMP address ([uri], `rtmp://...`). */
class RtmpSource(uri: String, title: String? = null) : MediaSource2(uri, uri, title)
