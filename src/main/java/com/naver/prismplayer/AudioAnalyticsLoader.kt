/*
 * Wraps another loader for audio sources: it rejects anything but an AudioAnalyticsSource,
 * resolves a start position, and asks the wrapped loader for the base source's media item. The two
 * results are zipped, and the item is rebuilt with that start position and an audio cloud media
 * API source built from the audio id, service id, play history and audio type.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.audioCloudMediaApiOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Analytics
import io.reactivex.Single

class AudioAnalyticsLoader(
    private val baseLoader: MediaLoader2
) : MediaLoader2 {

    companion object {
        private const val TAG = "AudioAnalyticsSource"
    }

    override fun load(
        source: MediaSource2,
        param: MediaLoader2.LoadParam2
    ): Single<MediaItem> {
        if (source !is AudioAnalyticsSource) {
            return MediaLoader2.LoaderErrors.unsupported("Only 'AudioAnalyticsSource' is supported.")
        }
        val baseSource = source.baseSource
        // VOD and adapter sources are refused here, so callers must load them directly rather than
        // through this delegate.
        if (baseSource is VodSource || baseSource is DefaultMediaSourceAdapter) {
            return MediaLoader2.LoaderErrors.unsupported("Use '${baseSource::class.java.simpleName}' directly without delegate.")
        }

        val audioInfoUri = AudioInfoUri.uriOf(source.audioId)
        val playHistory = source.playHistory
        // The history position is fetched only when sync start is requested and no positive start
        // was given; e.g. initialPositionMs 0 triggers the request, while 15000 skips it and
        // starts at 15000.
        val initialState: Single<Long> = if (playHistory != null && playHistory.startBySyncPosition && source.initialPositionMs <= 0) {
            requestAudioHistoryPositionMs(
                audioInfoUri.uriValue,
                audioInfoUri.hmac,
                playHistory.contentsId,
                playHistory.playHistoryId
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        } else {
            Single.just(source.initialPositionMs)
        }
        Analytics.instance.track("`AudioAnalyticsSource` to `Media`")

        // Both singles are subscribed together, and if either fails the zip fails and no media
        // item is emitted.
        return Single.zip(initialState, baseLoader.load(baseSource, param),
            { initialPosition, m ->

                Logger.e(TAG, "load : initialPositionMs = $initialPosition")

                m.buildUpon()
                    .initialPosition(initialPosition)
                    .source(
                        audioCloudMediaApiOf(
                            audioInfoUri,
                            source.serviceId,
                            source.playHistory,
                            source.audioType,
                            source.audioId
                        )
                    )
                    .build()
            })
    }
}
