package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import io.reactivex.Single

/**
 * An audio's play on the audio platform by its play [token] ([AudioSourceLoader]'s cloud route): [partnerKey] is the
 * partner the APIs are called with, [mediaUri] the API stage, the rest what the caller tells of the play.
 */
class CloudPlayParams @JvmOverloads constructor(
    audioId: String,
    val partnerKey: String,
    val token: String,
    val category: String? = null,
    val quality: String? = null,
    val channelId: String? = null,
    val playHistoryParams: AudioPlayHistoryParams? = null,
    val contentItem: AudioSource.ContentItem? = null,
    val mediaUri: Stage = Stage.RELEASE,
    val extraParams: MutableMap<String, Any?> = mutableMapOf(),
    val drmType: DrmType? = null,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val serviceId: Int? = null,
    val audioAnalyticsParam: DrmInfo2? = null
) : MediaSource2(audioId, "audio://$audioId", title, description = description, coverUrl = coverUrl, extras = extraParams) {
    val apiStage: Stage get() = mediaUri
}

/** Loads a [CloudPlayParams]: its token read into the audio's manifest ([AudioCloud2.parseToken]), mapped to a media. */
class CloudSourceLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source !is CloudPlayParams) return MediaLoader2.unsupported()
        return Single.fromCallable {
            val manifest = AudioCloud2.parseToken(source.token)
                ?: throw PlayerErrorCode.Io.INVALID_CONTENT_TYPE.newPrismPlayerException("Invalid play token")
            manifest.loadMedia(source, AudioInfoUri.uriOf(source.apiStage), getInitialPosition(source))
        }
    }
}
