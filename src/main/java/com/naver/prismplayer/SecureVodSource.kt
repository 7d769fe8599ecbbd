package com.naver.prismplayer

/**
 * A protected VOD file at [uri] (SecureVodResolver): its video [height] and the address of its licence.
 */
class SecureVodSource(
    id: String,
    uri: String,
    title: String? = null,
    val height: Int = 0,
    val licenseUrl: String? = null
) : MediaSource2(id, uri, title)
