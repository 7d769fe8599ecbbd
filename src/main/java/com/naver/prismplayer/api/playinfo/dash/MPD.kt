package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.PlayerEvent
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.singleStreamSet
import io.reactivex.Single

/**
 * A DASH play info, as MPDParser reads it: the video's id (the MPD's `SupplementalProperty` of the VOD
 * information scheme), its title (`ProgramInformation`'s `Title`), where the manifest is to be had
 * (`Location`, else the address it was read from), its length, its subtitles (the text adaptation sets:
 * language, file, maker by `Label` and `Role`), its trackings (an `EventStream` of the VOD information
 * scheme a tracking: its event, times and address) and the API's error (`Error`'s code and message).
 */
class MPD(
    val videoId: String?,
    val title: String? = null,
    val location: String? = null,
    val durationMs: Long = 0L,
    val subtitles: List<Subtitle> = emptyList(),
    val trackings: List<Tracking> = emptyList(),
    val errorCode: String? = null,
    val errorMessage: String? = null
)

/** A subtitle of a DASH play info: its language tag, its file ([Source.text]) and who made it. */
class Subtitle(val lang: String?, val source: Source?, val creator: Creator?) {
    class Source(val text: String?)
    class Creator(val name: String?, val type: String?)
}

/** A tracking of a DASH play info: its event, its time table (seconds) and its address. */
class Tracking(val event: String?, val timeTable: List<Double>?, val url: String)

object MPDUtil {
    fun secondToMs(seconds: Double): Long = (seconds * 1000).toLong()

    /**
     * The media of a DASH play info: one DASH stream (the manifest at its location), its subtitles and
     * trackings; the API's error code fails it with the player's error for it, as a JSON play info's does.
     */
    fun loadMedia(mpd: MPD, apiStage: ApiStage.Stage, region: String?): Single<MediaItem> = Single.fromCallable {
        mpd.errorCode?.takeIf { it.isNotEmpty() }?.let { throw playApiErrorOf(it, mpd.errorMessage) }
        val location = mpd.location?.takeIf { it.isNotBlank() }
            ?: throw PlayerErrorCode.IoErrors.DashErrors.PARSE.newPrismPlayerException("the MPD has no location")
        MediaItem(
            streams = singleStreamSet(MediaStream(location.parseUri(), sourceType = SourceType.DASH)),
            duration = mpd.durationMs,
            metadata = MediaMetadata(contentId = mpd.videoId, title = mpd.title),
            mediaTexts = mpd.subtitles.filter(SubtitleTextFilter).mapIndexed(SubtitleTrackFactory),
            api = ApiStage(
                trackings = ArrayList(mpd.trackings.flatMap { ProgressTimeTableMapper(it).orEmpty() }),
                region = region,
                clientId = apiStage
            ),
            event = PlayerEvent(id = mpd.videoId, action = mpd.title)
        )
    }.io()
}
