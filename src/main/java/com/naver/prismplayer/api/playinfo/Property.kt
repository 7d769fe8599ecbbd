/*
 * Gson model pairing a float targetLoudness with a mode string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Property(
    @Expose
    val targetLoudness: Float,

    @Expose
    val mode: String
)
