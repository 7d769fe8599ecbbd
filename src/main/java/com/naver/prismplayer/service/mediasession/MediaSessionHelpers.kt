/*
 * Media session helpers: the two builder setters write a metadata key only when it is absent from
 * the given blacklist, and return the builder so calls chain. Rewind and fast-forward shift the
 * current position by a fixed offset, guarded by one seekability check.
 */
package com.naver.prismplayer.service.mediasession

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.naver.prismplayer.player.Player

internal fun MediaMetadataCompat.Builder.putStringIfAllowed(
    key: String,
    value: String?,
    blackList: Collection<String>
) = apply {
    if (key !in blackList) {
        putString(key, value)
    }
}

internal fun MediaMetadataCompat.Builder.putBitmapIfAllowed(
    key: String,
    value: Bitmap?,
    blackList: Collection<String>
) = apply {
    if (key !in blackList) {
        putBitmap(key, value)
    }
}

internal fun Player.rewind(rewindMs: Long) {
    if (isSeekable) {
        seekTo(currentPosition - rewindMs)
    }
}

internal fun Player.fastForward(fastForwardMs: Long) {
    if (isSeekable) {
        seekTo(currentPosition + fastForwardMs)
    }
}

/**
 * Ads always block seeking. Otherwise a current item must exist and be seekable, and the player
 * must have seeking enabled.
 */
private val Player.isSeekable: Boolean
    get() = if (isPlayingAd()) {
        false
    } else {
        currentMediaItem()?.let {
            it.isSeekable() && isSeekEnabled()
        } ?: false
    }
