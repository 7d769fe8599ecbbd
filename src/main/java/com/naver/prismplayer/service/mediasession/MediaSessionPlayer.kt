package com.naver.prismplayer.service.mediasession

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player

// The player's members under the media session helpers' names.

internal val Player.currentPosition: Long get() = position

internal fun Player.isPlayingAd() = isPlayingAd

internal fun Player.currentMediaItem() = media

/** A VOD can be seeked; a live cannot (a guess: no file says which lives can). */
internal fun MediaItem.isSeekable() = !isLive

/** The player can seek once its media is ready and has a length. */
internal fun Player.isSeekEnabled() = isPrepared() && duration > 0
