package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.singleStreamSet
import io.reactivex.Single

/**
 * Turns an [RtmpSource] into a live media of its one stream; any other source goes to [baseLoader].
 * (ExoPlayer plays it where its RTMP extension is on the class path; this build does not hold it.)
 */
class RtmpLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source !is RtmpSource) return baseLoader.load(source, param)
        return Single.just(
            MediaItem(
                source = source,
                streams = singleStreamSet(MediaStream(Uri.parse(source.uri))),
                metadata = MediaMetadata(title = source.title),
                isLive = true
            )
        )
    }
}
