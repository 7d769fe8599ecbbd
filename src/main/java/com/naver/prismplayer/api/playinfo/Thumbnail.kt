/*
 * Gson model pairing a Double time with a source string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

@Suppress("unused", "MemberVisibilityCanPrivate","KDocMissingDocumentation")
class Thumbnail(
    @Expose
    val time: Double,

    @Expose
    val source: String
)
