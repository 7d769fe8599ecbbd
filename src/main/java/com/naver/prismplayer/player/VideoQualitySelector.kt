package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.utils.toKbps
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object VideoQualitySelector {

    internal enum class SelectionPolicy {
        AUTO_HIGH,
        DEFAULT_HIGH,
    }

    /**
     * 선택 순서는 아래와 같음.
     * 1. 지정한 resolution 과 같은 화질
     * 2. resolution이 지정되지 않은 auto 트랙(0)
     * 3. 기본 화질(미지정시 720p)과 같은 화질
     * 4. 기본 화질보다 낮은 화질 중 가장 가까운 것
     * 5. 기본 화질보다 높은 화질 중 가장 가까운 것
     * */
    @Deprecated(
        "use findVideoTrack",
        replaceWith = ReplaceWith(
            "findVideoTrack(videoTrack, resolution, fallbackResolution) ",
            "com.naver.prismplayer.player.quality.VideoQuality"
        )
    )
    @JvmStatic
    fun findVideoQuality(videoQualityList: List<VideoTrack>, resolution: Int): VideoTrack {
        return findVideoQualityWithFallback(videoQualityList, resolution)
    }

    @Deprecated(
        "use findVideoTrack",
        replaceWith = ReplaceWith(
            "findVideoTrack(videoTrack, resolution, fallbackResolution) ",
            "com.naver.prismplayer.player.quality.VideoQuality"
        )
    )
    @JvmStatic
    fun findVideoQualityWithFallback(
        videoQualityList: List<VideoTrack>,
        resolution: Int,
        defaultResolution: Int = 720,   // 720p
    ): VideoTrack {
        // 지정된 화질 우선
        return videoQualityList.firstOrNull { it.resolution == resolution }
            // AUTO(추정하는 화질)
            ?: videoQualityList.firstOrNull { it.resolution == 0 }
            // 가장 기본 화질(미지정시 720p 기본값 사용)
            ?: videoQualityList.firstOrNull { it.resolution == defaultResolution }
            // 기본 화질보다 낮은쪽에서 가장 화질이 좋은쪽
            ?: videoQualityList.filter { it.resolution <= defaultResolution }.maxByOrNull { it.resolution }
            // 기본 화질보다 높은쪽에서 가장 가까운쪽
            ?: videoQualityList.filter { it.resolution >= defaultResolution }.minByOrNull { it.resolution }!!
    }

    @JvmStatic
    fun findVideoTrack2(videoTrackGroups: List<TrackGroup<VideoTrack2>>, resolution: Int): VideoTrack2? {
        return findVideoTrackWithFallback(videoTrackGroups, resolution)
    }

    @JvmStatic
    fun findVideoTrackWithFallback(
        videoTrackGroups: List<TrackGroup<VideoTrack2>>,
        resolution: Int,
        fallbackResolution: Int = 720,   // 720p
    ): VideoTrack2? {
        // 그룹마다 지정된 화질 우선, 없으면 가장 가까운 화질
        videoTrackGroups.forEach { group ->
            (group.tracks.firstOrNull { it.resolution == resolution }
                ?: group.tracks.minByOrNull { abs(it.resolution - fallbackResolution) })?.let { return it }
        }
        // Reached only when every group is empty or there are no groups.
        return null
    }

    @JvmStatic
    fun findVideoTrackAndName(
        videoTrackGroups: List<TrackGroup<VideoTrack2>>,
        resolution: Int,
    ): Pair<VideoTrack2?, String?> {
        return findVideoTrackAndNameWithFallback(videoTrackGroups, resolution)
    }

    @JvmStatic
    fun findVideoTrackAndNameWithFallback(
        videoTrackGroups: List<TrackGroup<VideoTrack2>>,
        resolution: Int,
        fallbackResolution: Int = 720,   // 720p
    ): Pair<VideoTrack2?, String?> {
        // 그룹마다 지정된 화질 우선, 없으면 가장 가까운 화질
        videoTrackGroups.forEach { group ->
            (group.tracks.firstOrNull { it.resolution == resolution }
                ?: group.tracks.minByOrNull { abs(it.resolution - fallbackResolution) })?.let { return Pair(it, group.id) }
        }
        return Pair(null, null)
    }

    /**
     * resolution 이상이고 비트레이트가 있는 VideoQuality 중 해상도 순으로 앞의 두 개의 비트레이트 평균을 구한다.
     * 하나뿐이면 그 비트레이트의 1.5배, 없으면 Int.MAX_VALUE 를 반환한다.
     */
    internal fun estimateBitrate(videoQualities: List<VideoTrack>, resolution: Int): Int {
        // 0 means the auto track, and huge values mean no limit. Both skip estimation and report
        // no cap.
        if (resolution == 0 || resolution >= Int.MAX_VALUE / 2) {
            return Int.MAX_VALUE
        }
        // Only tracks at or above the requested resolution that have a positive bitrate count. The
        // two lowest of them are used.
        val sortedList = videoQualities.filter { it.resolution >= resolution && it.bitrate.toKbps() > 0.0 }.sortedBy { it.resolution }.take(2)
        if (sortedList.size == 2) {
            // Each bitrate is scaled by 1000 and truncated to Int before averaging. The sum of two
            // near-Int.MAX_VALUE values can overflow. For example, 1.5 and 2.5 give (1500+2500)/2
            // = 2000.
            return ((sortedList[0].bitrate.toKbps() * 1000).toInt() + (sortedList[1].bitrate.toKbps() * 1000).toInt()) / 2
        }
        if (sortedList.size == 1) {
            // With only one candidate, its bitrate is scaled by 1.5. For example, 2.0 gives 3000.
            return (sortedList[0].bitrate.toKbps() * 1000 * 1.5).toInt()
        }
        return Int.MAX_VALUE
    }

    /**
     * resolution 에 가장 가까운 VideoQuality 의 가로세로 비율로 resolution 에 대응하는 긴 변의 크기를 구하고,
     * 끝자리를 9로 맞춘 값을 반환한다.
     */
    internal fun estimateBitrateForResolution(videoQualities: List<VideoTrack>, resolution: Int): Int {
        if (resolution == 0 || resolution >= Int.MAX_VALUE / 2 || videoQualities.isEmpty()) {
            return Int.MAX_VALUE
        }

        // 해당 해상도를 가진 video trakck dl template을 찾는다.
        // 여기서 너비와 높이를 얻기 위해서는 정확한 1:1 매치가 필요하지 않다.
        // 단지 비율을 계산하기 위해 사용하므로 해상도에 가장 가까운 video track을 찾는다.
        var videoTrack = videoQualities.minByOrNull { abs(it.resolution - resolution) }!!

        // max dimension
        val maxDimen = max(videoTrack.width, videoTrack.height)
        val minDimen = min(videoTrack.width, videoTrack.height)

        // 0으로 나누지 않도록 한다.
        if (minDimen <= 0) {
            // A track with a zero or negative side gives no usable ratio, so no cap is reported.
            return Int.MAX_VALUE
        }

        // 끝자리를 9로 맞춘다.
        val maxKbpsForResolution = resolution * maxDimen / minDimen
        // Rounds down to a multiple of 10 and adds 9, so the result always ends in 9. For example,
        // 720 with a 1920x1080 track gives 720*1920/1080 = 1280, which becomes 1289.
        val fillingNineAtTailKbps = maxKbpsForResolution - (maxKbpsForResolution % 10) + 9

        return fillingNineAtTailKbps
    }

    /**
     * Select a stream by preferred resolution and selection policy.
     *
     * @param streams               candidate streams
     * @param preferredResolution   preferred resolution
     * @param selectionPolicy       see [SelectionPolicy]
     * @param defaultResolution     resolution used when no stream matches
     */
    /** [SelectionPolicy] as the video download names it. */
    internal typealias Mode = SelectionPolicy

    /** [selectStream] as the video download calls it. */
    internal fun select(streams: List<MediaStream>, resolution: Int, mode: Mode): MediaStream = selectStream(streams, resolution, mode)

    /** The stream of a media's first stream set (the one the app's player plays) for [preferredResolution]. */
    @JvmName("selectStreamOfSets")
    internal fun selectStream(sets: List<com.naver.prismplayer.MediaTrack>, preferredResolution: Int): MediaStream =
        selectStream(sets.firstOrNull()?.streams.orEmpty(), preferredResolution)

    internal fun selectStream(
        streams: List<MediaStream>,
        preferredResolution: Int,
        selectionPolicy: SelectionPolicy = SelectionPolicy.AUTO_HIGH,
        defaultResolution: Int = 720,
    ): MediaStream {
        // 1. 요청된 해상도가 있으면 반환한다.
        val targetVq = streams.firstOrNull {
            // Streams whose j() is not a VideoTrack2 give null, so they never match. This includes
            // preferredResolution 0 unless the track reports 0.
            val vq = (it.track as? VideoTrack2)?.resolution
            vq == preferredResolution
        }
        if (targetVq != null) {
            return targetVq
        }

        // 2. AUTO_HIGH 이면 AUTO 스트림이 있을 때 바로 반환한다.
        if (selectionPolicy == SelectionPolicy.AUTO_HIGH) {
            val autoVq = streams.firstOrNull {
                val vq = (it.track as? VideoTrack2)?.resolution
                vq == 0
            }
            if (autoVq != null) {
                return autoVq
            }
        }

        // 3. 기본 해상도에 가장 가까운 스트림을 반환한다.
        return pickStreamByResolution(streams, defaultResolution)
    }

    /**
     * Pick one stream with closest expectation of resolution.
     *
     * 1. exactly same resolution
     * 2. lower resolution (closest)
     * 3. higher resolution (closest)
     */
    private fun pickStreamByResolution(
        streams: List<MediaStream>,
        defaultResolution: Int
    ): MediaStream {
        val exactMatch = streams.firstOrNull { it.videoTrack!!.resolution == defaultResolution }
        if (exactMatch != null) {
            return exactMatch
        }
        // This takes the highest resolution that is not above the default.
        val lowerMatch = streams.filter { it.videoTrack!!.resolution <= defaultResolution }.maxByOrNull { it.videoTrack!!.resolution }
        if (lowerMatch != null) {
            return lowerMatch
        }
        // Every stream is either at most or at least defaultResolution. An empty streams list
        // makes !! throw.
        return streams.filter { it.videoTrack!!.resolution >= defaultResolution }.minByOrNull { it.videoTrack!!.resolution }!!
    }
}
