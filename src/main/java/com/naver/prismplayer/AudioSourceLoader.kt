/*
 * Builds a Media from an AudioSource by one of two paths, chosen by whether the source carries
 * cloud parameters. The cloud path fetches a token and hands the work to CloudSourceLoader. The
 * manifest path requests audio info, may merge in a synced play-history position, and converts the
 * result through loadMedia. Any other MediaSource2 gets MediaLoader2.unsupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.utils.Analytics
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AudioSourceLoader : MediaLoader2 {

    companion object {
        private const val TAG = "AudioSourceLoader"
    }

    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<Media> =
        when (source) {
            is AudioSource -> {
                val cloudParams = source.cloudParams
                // A non-null cloudParams selects the cloud path, and requestCloudSource relies on
                // that check when it uses the non-null assertion.
                if (cloudParams != null) {
                    requestCloudSource(source, param)
                } else {
                    requestManifestSource(source, param)
                }
            }
            else -> MediaLoader2.unsupported()
        }

    /**
     * flatMap starts the cloud load only after the token request succeeds, so a token failure
     * fails the returned Single. drmType is set only when cloudParams is a DrmAudioPlayParams and
     * is null otherwise.
     */
    private fun requestCloudSource(source: AudioSource, param: MediaLoader2.LoadParam2): Single<Media> =
        AudioCloud2.requestToken(source.audioId, source.cloudParams!!, source.mediaUri)
            .flatMap { cloudToken: String ->
                CloudSourceLoader().load(
                    CloudPlayParams(
                        source.audioId,
                        source.serviceName,
                        cloudToken,
                        category = source.category,
                        quality = source.quality,
                        channelId = source.channel,
                        playHistoryParams = source.playHistoryParams,
                        contentItem = source.contentItem,
                        mediaUri = source.mediaUri,
                        extraParams = source.extras,
                        drmType = (source.cloudParams as? DrmAudioPlayParams)?.drmType
                    ),
                    param
                )
            }

    @Deprecated(message = "AudioCloud 2.0 사용.")
    private fun requestManifestSource(source: AudioSource, param: MediaLoader2.LoadParam2): Single<Media> {
        val headers = headerOf(source.serviceName)
        val global = AudioInfoUri.uriOf(source.mediaUri)
        val uri = global.uriValue
        val hmacKey = global.hmac

        var audioInfoSingle = requestAudioManifest(
            audioId = source.audioId,
            baseUri = uri,
            hmac = hmacKey,
            partnerKey = source.serviceName,
            headers = headers
        ).map {
            // A response without a result fails the Single with INVALID_CONTENT_TYPE, and the
            // error text carries the response message.
            it.result ?: throw PlayerErrorCode.Io.INVALID_CONTENT_TYPE.newPrismPlayerException(
                "'AudioInfo' must not be null. ${it.message}"
            )
        }
            .map {
                // Pairs the audio info with the source's own start position, which the history
                // branch below may replace.
                it to getInitialPosition(source)
            }
            .subscribeOn(Schedulers.io())

        // The saved history position is fetched only when startBySyncPosition is set and no
        // positive start is known. For example, a start of 0 triggers the request, while 5000 is
        // kept. zipWith waits for both requests, uses the history position, and fails if either
        // request fails.
        if (source.playHistoryParams != null && source.playHistoryParams!!.startBySyncPosition && (getInitialPosition(source) <= 0L)) {
            val contentsId = source.playHistoryParams!!.contentsId
            val playHistoryId = source.playHistoryParams?.playHistoryId
            audioInfoSingle = audioInfoSingle.zipWith(
                requestAudioHistoryPositionMs(
                    uri, hmacKey, contentsId, playHistoryId
                ).subscribeOn(Schedulers.io())
            )
            { audioInfo, initPos ->
                audioInfo.first to initPos
            }
        }

        val mediaSingle = audioInfoSingle
            .map { (audioInfo, position) ->
                Analytics.instance().begin("`AudioSource` to `Media`")
                Logger.e(TAG, "load : audioInfo = $audioInfo initialPositionMs = $position")
                audioInfo.loadMedia(source, global, position)
            }

        // The analytics end mark runs only on success, after the chain has been switched by the
        // aliased io helper.
        return mediaSingle.ioToMainSingle()
            .doOnSuccess {
                Analytics.instance().end("'AudioSource' to Media")
            }
    }
}
