/*
 * Wraps another MediaLoader2 so that Glad sources get a Glad advertise entry. Non-Glad sources
 * pass straight through. Glad sources are unwrapped to their baseSource, and when the ad loader
 * class is present the loaded item is mapped to carry the source's extra and custom params.
 */
package com.naver.prismplayer.glad

import com.naver.prismplayer.MediaAdvertise
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.videoadvertise.AdStreamEvent
import io.reactivex.functions.Function

class GladWrappingLoader(val baseLoader: MediaLoader2): MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2) = when {
        source !is GladMediaSource -> baseLoader.load(source, param)
        // The wrapper is still unwrapped so the base loader gets its own source type, but no ad is
        // attached.
        !isGladImplemented() -> baseLoader.load(source.baseSource, param)
        else ->{
            val extra = source.extra
            baseLoader.load(source.baseSource, param).map(GladMediaMapper(extra))
        }
    }

    private class GladMediaMapper(private val extra:Any?) : Function<MediaItem, MediaItem> {
        /**
         * Replaces any existing advertise, and builds params from the loaded media, so duration
         * and live state come from the load result.
         */
        override fun apply(media: MediaItem): MediaItem =
            media.toBuilder()
                .advertise(
                    MediaAdvertise(id = "GLAD",
                        extra = extra,
                        stream = AdStreamEvent(customParams = buildCustomParams(media))
                    )
                )
                .build()
    }
}
