/*
 * Loads each sub-source of a PlaybackSource through the wrapped loader and merges the results into
 * one Media. When the sub-media's video level sets differ, every sub-media keeps only streams
 * whose level all of them share. The first resulting media becomes the base, with the whole list
 * attached as its media list.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single

class ZipLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<Media> {
        return if (source is PlaybackSource) {
            //
            // 각 source를 로드한 Media들을 하나의 Media로 zip 한다.
            //
            val singles = source.sources.map { s -> baseLoader.load(s, param).ioToMainSingle() }
            // Results arrive in the order of source.sources, and if any load fails, the zip fails.
            Single.zip(singles) {
                // 응답을 Media 목록으로 변환한다.
                @Suppress("UNCHECKED_CAST")
                val mediaItems = it.toList() as List<Media>
                // Number of levels in the first media that has any, compared later with the
                // intersection size.
                var sizeOfTrack = 0

                val intersectQuality = mediaItems
                    .fold(mutableSetOf<Int>()) { intersectedQuality, mediaItem ->
                        val mutableBitrate = mutableListOf<Int>()
                        mediaItem.streams.flatMap { it.streams }.forEach {
                            if (it.quality is VideoTrack && (it.quality as VideoTrack).level != null) {
                                mutableBitrate.add((it.quality as VideoTrack).level!!)
                            }
                        }
                        // An empty set is seeded from the current media's levels and later media
                        // shrink it, e.g. [1,2,3] then [2,3] gives {2,3}.
                        if (intersectedQuality.isEmpty()) {
                            sizeOfTrack = mutableBitrate.size
                            intersectedQuality.addAll(mutableBitrate)
                        } else {
                            intersectedQuality.retainAll(mutableBitrate)
                        }
                        return@fold intersectedQuality
                    }

                // With sizeOfTrack 3 and {2,3}, streams at level 1 are dropped, and streams
                // without a level are tested as -1; equal sizes keep every media as loaded.
                val filtered = if (sizeOfTrack != intersectQuality.size) {
                    val filterLevelBitrate = { bitrate: Int -> intersectQuality.contains(bitrate) }

                    // 모든 Media에 공통인 level의 stream만 남긴다.
                    mediaItems.map { mi ->
                        mi.builder()
                            .tracks(
                                mi.tracks.map { track ->
                                    track.copy(streams = track.streams.filter { stream ->
                                        filterLevelBitrate((stream.quality as? VideoTrack)?.level ?: -1)
                                    })
                                }
                            )
                            .streams(null)
                            .build()
                    }
                } else {
                    mediaItems
                }

                filtered[0].builder()
                    .mediaList(filtered)
                    .build()
            }
        } else {
            MediaLoader2.failure()
        }
    }
}
