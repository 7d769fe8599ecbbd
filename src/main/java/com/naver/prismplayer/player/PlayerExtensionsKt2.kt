/*
 * Extension members on PrismPlayer that run work only when a media item is loaded, schedule
 * callbacks at playback offsets, estimate the remaining playback time, and read or select tracks.
 * The video and text track setters go through withMedia, so they do nothing when no media is set.
 * The track group getters look for the group that holds the current track and fall back to the
 * first group.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.isLive
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack

/**
 * Returns true after passing the media to block. With no media it returns false, and it logs an
 * error only when caller is given.
 */
fun PrismPlayer.withMedia(caller: String? = null, block: (MediaItem) -> Unit): Boolean {
  (media ?: run {
    caller?.let {
      Logger.e("PrismPlayer", "`$it`: Illegal state=$state", IllegalStateException("media is null"))
    }
    return false
  }).let(block)
  return true
}
/// <editor-fold defaultstate="expanded" desc="Playback Property">
fun PrismPlayer.onPlayingAt(offset: Long, tolerance: Long = 500L, callback: () -> Unit) {
  addPlayingCallback(PlayingAtCallback(this, offset, tolerance, callback))
}

fun PrismPlayer.onBeforeFinish(timeMs: Long, callback: () -> Unit) {
  // Passes the negated time as the offset, with the default 500 ms tolerance.
  onPlayingAt(-timeMs, callback = callback)
}

fun PrismPlayer.seekToDefault(): Boolean {
  return seekTo(Long.MAX_VALUE)
}
val PrismPlayer.remainingPlayingTime: Long
  get() {
    val m: MediaItem = media ?: return 0L
    val (maxPos, pos) = when {
      m.isLive && m.source.isLive -> Pair(duration, currentPosition)
      // DVR
      m.isLive -> Pair(liveDuration, currentPosition)
      // VOD
      else -> Pair(duration, currentPosition)
    }
    // playbackRate is treated as a percentage. With 10000 ms left at rate 200, the result is 10000
    // / 2 = 5000 ms.
    val left = (maxPos - pos).toFloat()
    val rate = playbackRate / 100f
    // A zero or negative rate returns 0 instead of dividing by it.
    return if (rate <= 0f) {
      0L
    } else {
      (left / rate).toLong()
    }
  }
/// </editor-fold>

/// <editor-fold defaultstate="expanded" desc="Common Track Control Property">
var PrismPlayer.peakBitrate: Long
  get() = playbackParams?.peakBitrate ?: -1L
  set(value) {
    // When playbackParams is null, the safe-call copy also yields null, so the new value is
    // dropped.
    playbackParams = playbackParams?.copy(peakBitrate = value)
  }

var PrismPlayer.videoTrackId: String?
  get() = currentVideoTrack?.id
  set(value) {
    withMedia("videoTrackId") {
      // Searches the tracks of every group. If no track has the id, a warning is logged and the
      // current selection stays as it is.
      when (value) {
        // NO VIDEO
        null -> currentVideoTrack = null
        // already selected
        currentVideoTrack?.id -> {
        }
        else -> videoTrackGroups
            .asSequence()
            .flatMap { it.tracks }.firstOrNull { it.id == value }
            ?.let {
              currentVideoTrack = it
            } ?: Logger.w("PrismPlayer", "Cannot find video for `$value`")
      }
    }
  }

var PrismPlayer.textTrackId: String?
  get() = currentTextTrack?.id
  set(value) {
    withMedia("textTrackId") {
      when (value) {
        // NO TEXT
        null -> {
          currentTextTrack = null
        }
        // already selected
        currentTextTrack?.id -> {
          // do nothing
        }
        else -> getTextTracks()
            .firstOrNull { it.id == value }
            ?.let {
              currentTextTrack = it
            } ?: Logger.w("PrismPlayer", "Cannot find text for `$value`")
      }
    }
  }

var PrismPlayer.videoQualityId: String?
  get() = videoTrackId
  set(value) {
    videoTrackId = value
  }

val PrismPlayer.videoTrackGroup: TrackGroup<VideoTrack>?
  get() {
    val videoTrack = currentVideoTrack ?: return videoTrackGroups.firstOrNull()
    // If no group holds the current track, the first group is used.
    val contains = videoTrackGroups.find { group ->
      group.tracks.any { it.id == videoTrack.id }
    } ?: videoTrackGroups.firstOrNull()

    val peakBitrate = peakBitrate
    // A positive peak bitrate keeps only the tracks at or below it. With a peak of 2000, tracks at
    // 1500 and 2000 stay and a track at 3000 is dropped.
    return if (peakBitrate > 0) {
      contains?.copy(tracks = contains.tracks.filter { it.bitrate <= peakBitrate })
    } else {
      contains
    }
  }

val PrismPlayer.audioTrackGroup: TrackGroup<AudioTrack>?
  get() {
    val audioTrack = currentAudioTrack
    // With no current audio track no group matches, so the first group is returned.
    return audioTrackGroups.find { group ->
      audioTrack != null && group.tracks.any { it.id == audioTrack.id }
    } ?: audioTrackGroups.firstOrNull()
  }

/// </editor-fold>
