/*
 * Gson model tagging a StreamTemplateBody with a type string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class StreamTemplate(
    @Expose
    val type: String,

    @Expose
    val body: StreamTemplateBody
)
