package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

/**
 * An audio by its id on the audio platform, loaded by [AudioSourceLoader]: with [cloudParams] through a play token
 * (the cloud route), else through the audio manifest API. [serviceName] is the partner key the APIs are called with,
 * [mediaUri] the API stage, [sourceKind], [category], [quality], [channel] and [contentItem] what the APIs are told
 * of it, [playHistoryParams] where its plays are kept and [audioAnalyticsParam] the listener its reports name.
 */
class AudioSource @JvmOverloads constructor(
    val audioId: String,
    val serviceName: String,
    val cloudParams: AudioCloudParams? = null,
    val mediaUri: Stage = Stage.RELEASE,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val serviceId: Int? = null,
    val sourceKind: String? = null,
    val category: String? = null,
    val quality: String? = null,
    val channel: String? = null,
    val contentItem: ContentItem? = null,
    val playHistoryParams: AudioPlayHistoryParams? = null,
    val audioAnalyticsParam: AudioAnalyticsParam? = null
) : MediaSource2(audioId, "audio://$audioId", title, description = description, coverUrl = coverUrl) {

    /** The names a download reads it by: its title, its API stage ([mediaUri]), whether it is DRM protected. */
    val name: String? get() = title
    val apiStage: Stage get() = mediaUri
    val hlsDrm: Boolean get() = cloudParams is com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams

    /** The content the audio belongs to. */
    class ContentItem(val contentId: String?)
}
