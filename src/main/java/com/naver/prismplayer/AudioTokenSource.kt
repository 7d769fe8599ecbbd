package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage

/** An audio given by its play [token] (and, for a download, its [downloadToken]) instead of its id. */
class AudioTokenSource @JvmOverloads constructor(
    val token: String,
    val downloadToken: String? = null,
    title: String? = null,
    coverUrl: String? = null,
    val apiStage: Stage = Stage.RELEASE,
    val hlsDrm: Boolean = false
) : MediaSource2(token, "audio-token://$token", title, coverUrl = coverUrl) {
    val name: String? get() = title
}
