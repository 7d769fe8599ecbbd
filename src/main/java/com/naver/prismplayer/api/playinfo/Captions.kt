/*
 * Gson model pairing a captionLang string with a list of Caption entries.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Captions(
    @Expose
    val captionLang: String,

    @Expose
    val list: List<Caption>
)
