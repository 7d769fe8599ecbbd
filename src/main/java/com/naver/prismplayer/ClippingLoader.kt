/*
 * Loads an AdSource's inner source through the wrapped loader and applies the source's start and
 * end as a clip range. Live media fails with a clipping error, as does a range whose end is not
 * after its start, and any other source type fails at once.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import io.reactivex.Single
import kotlin.ranges.coerceAtLeast

class ClippingLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<Media> {
        return if (source is AdSource) {
            baseLoader.load(source.source, param).map { media: Media ->
                if (media.isLive) {
                    throw PlayerErrorCode.Source.Clipping.notSeekable
                        .newPrismPlayerException("Illegal clipping: not seekable. (live)")
                }

                // A negative start is treated as 0, e.g. -500 becomes 0.
                val start = source.start.coerceAtLeast(0L)
                val end = source.end

                // end가 Long.MIN_VALUE인 경우는 검사하지 않는다.
                if (end != Long.MIN_VALUE && source.end <= start) {
                    throw PlayerErrorCode.Source.Clipping.startExceedsEnd
                        .newPrismPlayerException("Illegal clipping: start exceeds end.")
                }

                if (0 < start || 0 < source.end) {
                    // If the known duration is shorter than the requested end, e.g. duration 30000
                    // and end 60000, the clip end is left open as Long.MIN_VALUE.
                    val clipEnd = if (0 < media.duration && media.duration < source.end) {
                        Long.MIN_VALUE
                    } else {
                        source.end
                    }

                    media.builder()
                        .clip(ClippingRange(start, clipEnd))
                        .build()
                } else {
                    media
                }
            }
        } else {
            MediaLoader2.failure()
        }
    }
}
