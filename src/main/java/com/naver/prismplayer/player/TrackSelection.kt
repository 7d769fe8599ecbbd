/*
 * Picks a video track from a collection by how close it is to a requested resolution and/or
 * bitrate. findIndex maps each track to an (index, primary distance, tie-breaker) triple, using a
 * scorer that TrackScorerFactory picks by which inputs are non-null. It then sorts these ascending
 * and returns the first index. findTrack treats non-positive values as absent, measures both
 * distances itself and returns the nearest track.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoTrack2
import kotlin.math.abs

/**
 * Target resolution findIndex uses when both resolution and bps are null.
 */
private const val DEFAULT_VIDEO_RESOLUTION = 720

fun Collection<VideoTrack2>.findIndex(
    resolution: Int?,
    bps: Int?
): Int? {

    val scorer = TrackScorerFactory(resolution, bps)
    // sortedWith is stable, so fully equal scores keep the lower index. Example: with target 720,
    // tracks 540@800 and 900@2000 are both 180 away, so the lower third value, 800, wins.
    val comparator = compareBy<Triple<Int, Int, Int>>({ it.second }, { it.third })
    // An empty collection gives null instead of failing in first().
    return this.takeIf(Collection<VideoTrack2>::isNotEmpty)
        ?.mapIndexed(scorer)
        ?.sortedWith(comparator)
        ?.first()?.first
}

fun Collection<VideoTrack2>.findTrack(
    resolution: Int,
    bitrate: Int
): VideoTrack2? {

    // With no positive target there is nothing to measure against, so no track is picked.
    if (isEmpty() || (resolution <= 0 && bitrate <= 0)) return null
    return asSequence().map { track ->
        val distanceResolution =
            if (resolution <= 0 || track.resolution <= 0) Int.MAX_VALUE else abs(resolution - track.resolution)
        val distanceBitrate =
            if (bitrate <= 0 || track.bitrate <= 0) Int.MAX_VALUE else abs(bitrate - track.bitrate)
        Triple(track, distanceResolution, distanceBitrate)
    }.sortedWith(
        // nearest first; on equal distance the higher resolution, then the higher bitrate wins
        compareBy(
            Triple<VideoTrack2, Int, Int>::second,
            Triple<VideoTrack2, Int, Int>::third
        ).thenByDescending { triple ->
            if (triple.second == Int.MAX_VALUE) 0 else triple.first.resolution
        }.thenByDescending { triple ->
            if (triple.third == Int.MAX_VALUE) 0 else triple.first.bitrate
        })
        .firstOrNull {
            // Skips tracks that could be compared on neither side.
            !(it.second == Int.MAX_VALUE && it.third == Int.MAX_VALUE)
        }?.first
}

private object TrackScorerFactory : (Int?, Int?) -> (
    (index: Int, track: VideoTrack2) -> Triple<Int, Int, Int>
    ) {
    class ResolutionDistanceScorer(private val resolution: Int) :
        (Int, VideoTrack2) -> Triple<Int, Int, Int> {
        private fun score(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            return Triple(index, abs(track.resolution - resolution), track.bitrate)
        }

        override fun invoke(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            return score(index, track)
        }
    }

    class BitrateDistanceScorer(private val bitrate: Int?) :
        (Int, VideoTrack2) -> Triple<Int, Int, Int> {
        private fun score(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            // The factory builds this scorer only with a non-null bitrate.
            return Triple(index, abs(track.bitrate - bitrate!!), track.resolution)
        }

        override fun invoke(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            return score(index, track)
        }
    }

    class BothDistanceScorer(private val resolution: Int, private val bitrate: Int) :
        (Int, VideoTrack2) -> Triple<Int, Int, Int> {
        private fun score(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            // Both distances count here, so a tie in resolution is broken by the closer bitrate.
            return Triple(index, abs(track.resolution - resolution), abs(track.bitrate - bitrate))
        }

        override fun invoke(index: Int, track: VideoTrack2): Triple<Int, Int, Int> {
            return score(index, track)
        }
    }

    override fun invoke(
        resolution: Int?,
        bitrate: Int?
    ): ((Int, VideoTrack2) -> Triple<Int, Int, Int>) {
        // Resolution takes precedence. A bitrate is only scored by itself when no resolution is
        // given.
        return when {
            resolution != null -> {
                when {
                    bitrate != null -> BothDistanceScorer(resolution, bitrate)
                    else -> ResolutionDistanceScorer(resolution)
                }
            }
            else -> {
                if (bitrate != null) BitrateDistanceScorer(bitrate) else ResolutionDistanceScorer(DEFAULT_VIDEO_RESOLUTION)
            }
        }
    }
}
