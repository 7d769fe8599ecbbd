/*
 * Builds a playable source from a ShoppingLivePlayerInfo, loads it and reads player state back.
 * toPlaybackSource picks a text or cache source. It then rewrites the resolved media's live flag,
 * metadata, subtitles and streams, and stores the info in the media extras, where
 * shoppingLivePlayerInfo reads it back. loadShoppingLive sets analytics for the SELECTIVE group
 * priority before loading with ShoppingLiveLoadConfig. The other helpers derive the shown tracks,
 * the scale type and the resize mode from track lists and video sizes.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.net.Uri
import android.widget.ImageView
import com.naver.prismplayer.CacheSource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.TextMediaSource
import com.naver.prismplayer.analytics.FeedType
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.overrideMedia
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.quality.VideoTrack2
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import host.ApiHost
import url.UrlConverter

/**
 * Uses the group that holds the current track. It falls back to the first group when there is no
 * current track or no group holds it, and returns empty when there are no groups.
 */
internal val Player.displayableVideoTracks: List<VideoTrack2>
    get() {
        val current = currentVideoTrack

        val videoTrackGroup = current?.let {
            videoTrackGroups.firstOrNull { group ->
                group.tracks.any { item -> item.id == it.id }
            }
        } ?: videoTrackGroups.firstOrNull()

        val tracks = videoTrackGroup?.tracks ?: return emptyList()

        // Keeps the first track of each display name, then only auto tracks or ones taller than
        // the threshold, so a 240-high track is dropped and a 360-high one is kept.
        return tracks.distinctBy { track -> track.displayName }.filter { it.isAuto || it.height > VIDEO_QUALITY_THRESHOLD }
    }

private const val VIDEO_QUALITY_THRESHOLD = 300

internal fun Player.getVideoScaleType(): ImageView.ScaleType {
    // Landscape video (ratio above 1) is fitted inside the view; square, portrait or unknown size
    // (ratio 0) is cropped to fill it.
    return if (getAspectRatio(videoWidth, videoHeight) > 1.0f) {
        ImageView.ScaleType.FIT_CENTER
    } else {
        ImageView.ScaleType.CENTER_CROP
    }
}

// 화면 비율과 영상 비율의 차이가 20% 를 넘으면 0, 그 외에는 2 를 반환
internal fun getResizeMode(
    frameWidth: Int,
    frameHeight: Int,
    videoWidth: Int,
    videoHeight: Int
): Int {
    val videoAspectRatio = getAspectRatio(videoWidth, videoHeight)
    val frameAspectRatio = if (frameWidth > 0 && frameHeight > 0) {
        frameWidth.toFloat() / frameHeight.toFloat()
    } else {
        0.0f
    }

    // A ratio of 0 from a missing or non-positive size skips the check and falls through to 2.
    if (videoAspectRatio != 0.0f && frameAspectRatio != 0.0f) {
        // The difference is the share of the fitted video side that spills past the frame. With
        // frame 1080x1920 and video 1920x1080: width 1920*1.778=3413, (3413-1080)/3413≈0.68,
        // giving 0. With frame 1080x2340 and video 1080x1920: 2340*0.5625=1316,
        // (1316-1080)/1316≈0.18, giving 2.
        val aspectRatioDifference =
            if (frameAspectRatio > videoAspectRatio) {
                val estimatedHeight = frameWidth / videoAspectRatio
                (estimatedHeight - frameHeight) / estimatedHeight
            } else {
                val estimatedWidth = frameHeight * videoAspectRatio
                (estimatedWidth - frameWidth) / estimatedWidth
            }
        if (aspectRatioDifference > 0.2f) {
            return 0
        }
    }
    return 2
}

private const val EXTRA_PLAYER_INFO = "Media.shoppingLivePlayerInfo"

/**
 * Null when the extras lack the key or hold another type; putPlayerInfo stores the value under
 * this key.
 */
internal val MediaItem.shoppingLivePlayerInfo: ShoppingLivePlayerInfo?
    get() = extras[EXTRA_PLAYER_INFO] as? ShoppingLivePlayerInfo

internal fun getAspectRatio(videoWidth: Int?, videoHeight: Int?): Float {
    val width = videoWidth?.toFloat()
    val height = videoHeight?.toFloat()

    // A null, zero or negative width or height gives 0, which the callers here treat as an unknown
    // ratio.
    return if (width == null || width <= 0f || height == null || height <= 0f) {
        0.0f
    } else {
        width / height
    }
}

internal fun VideoTrack2.isDolbyVision(): Boolean {
    return mimeType == "video/dolby-vision"
}

internal fun Player.isPlaybackState(): Boolean {
    // True only when the current state is one of the manager's playbackStates.
    return ShoppingLivePrismPlayerManager.playbackStates.contains(state)
}

internal fun Player.loadShoppingLive(source: MediaSource2) {
    // Analytics are set for the SELECTIVE group priority before load runs.
    updateAnalyticsMode(this, PlayerFocus.groupPriority("SELECTIVE"))

    try {
        load(source, ShoppingLiveLoadConfig)
    } catch (e: Throwable) {
        ViewerLogger.logError(
            "PrismPlayer",
            "loadForShoppingLive > error" +
                    ">id:" + source.id +
                    ", title:" + source.title +
                    " url:" + source.uri,
            e
        )
    }
}

internal fun updateAnalyticsMode(player: Player, priority: Int) {
    val analytics = player.analytics
    // Only 200 and 210 change analytics, and any other priority leaves them as they are. 210 sets
    // service, feed, play and screen modes, while 200 sets only the play mode.
    when (priority) {
        200 -> {
            analytics.setPlayMode(PlayMode.PIP)
        }

        210 -> {
            analytics.setServiceName("shoppinglive")
            analytics.setFeedType(FeedType.END)
            analytics.setPlayMode(PlayMode.NORMAL)
            analytics.setScreenMode(ScreenMode.FULL)
        }
    }
}

private fun makeSubtitleUrl(liveId: String): String? {
    return try {
        // Any exception while building or converting the URL is logged and returns null, which
        // leaves the media without subtitles.
        val path = ApiHost.baseUrl() + "v1/broadcast/" + liveId + "/subtitles.vtt"

        UrlConverter.convert(path)
    } catch (e: Exception) {
        ViewerLogger.logError("makeSubTitleUrl", "makeSubtitleUrl exception $liveId", e)
        null
    }
}

private fun MediaItem.MediaBuilder.putPlayerInfo(info: ShoppingLivePlayerInfo): MediaItem.MediaBuilder {
    // Passes the builder a one-entry extras map under the key that shoppingLivePlayerInfo reads.
    this.extras(mapOf(EXTRA_PLAYER_INFO to info))
    return this
}

internal fun ShoppingLivePlayerInfo.toPlaybackSource(): MediaSource2? {
    // Set only on the playUrl path, where it then takes priority as the media time.
    var playbackStartTime: Long? = null

    // A non-blank playback wins over playUrl, and null is returned when both are blank.
    val mediaSource: MediaSource2 = if (this.playback.isNotBlank()) {
        TextMediaSource(this.playback)
    } else if (this.playUrl.isNotBlank()) {
        playbackStartTime = this.startTimeMillis
        // Caching is on only when the broadcast is not on air.
        CacheSource(
            name = this.channelName,
            url = this.playUrl,
            isCache = !this.isOnAir,
            isLive = true
        )
    } else {
        return null
    }

    // The media stays live only if it was live and is not on air. The time is the playUrl start
    // time, else the media's own positive time, else now. The user value depends on
    // ApiUrlHelper.isRealPhase.
    return mediaSource.overrideMedia { media ->
        media.newBuilder()
            .live(media.isLive && !this.isOnAir)
            .mediaMeta(
                media.mediaMeta.copy(
                    user = if (ApiUrlHelper.isRealPhase()) 2032 else 22032,
                    time = playbackStartTime
                        ?: media.mediaMeta.time.takeIf { time -> time > 0 }
                        ?: System.currentTimeMillis(),
                    mode = "shoppinglive",
                    imageGallery = if (!this.isOnAir) {
                        // The image gallery is kept only when not on air.
                        media.mediaMeta.imageGallery
                    } else {
                        null
                    }
                )
            )
            .mediaTexts(
                if (this.isOnAir) {
                    // Subtitles are added only on air, as one KR track, and a null URL gives no
                    // texts.
                    makeSubtitleUrl(this.mediaId)?.let { subtitleUrl ->
                        listOf(MediaText(subtitleUrl, Uri.parse(subtitleUrl), "KR"))
                    }
                } else {
                    null
                }
            )
            .streams(
                media.streams.run {
                    // 다시보기에서는 저지연 스트림이 아닌 스트림이 있으면 그것만 남김
                    if (media.isLive && this@toPlaybackSource.isOnAir) {
                        if (any { stream -> !stream.isLowLatency }) {
                            filter { stream -> !stream.isLowLatency }
                        } else {
                            // When every stream is low-latency, all of them are kept rather than
                            // leaving the list empty.
                            this
                        }
                    } else {
                        this
                    }
                }
            )
            .putPlayerInfo(this)
            .build()
    }
}
