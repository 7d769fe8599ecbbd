/*
 * Loads live streams: for a LiveSource2 it requests play info with the source's ids, ad and stream
 * settings, loads the manifest for the resulting media, then fills in the ad request from the
 * channel id and key when it is empty.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.mediaOf
import com.naver.prismplayer.api.overrideAdRequestIfEmpty
import io.reactivex.Single

internal class LiveLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source !is LiveSource2) {
            return MediaLoader2.LoaderErrors.unsupported()
        }
        return Live.requestPlayInfo(source.id, source.channelId, source.channelKey, source.adEnabled, source.streamType, source.quality, source.liveType, source.adTagUrl)
            .flatMap { playInfo ->
                loadManifest(mediaOf(playInfo, source.id))
            }.map { media ->
                media.overrideAdRequestIfEmpty(source.channelId, source.channelKey)
            }
    }
}
