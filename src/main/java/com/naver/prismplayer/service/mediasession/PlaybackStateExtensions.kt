/*
 * Read-only views over a PlaybackStateCompat: a readable name for its state code, plus flags
 * derived from the state and from the actions bitmask. An action counts as enabled when its bit is
 * set in actions.
 */
package com.naver.prismplayer.service.mediasession

import android.support.v4.media.session.PlaybackStateCompat

/**
 * Readable name of the playback state.
 */
internal val PlaybackStateCompat.stateName: String
    get() = when (state) {
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }

/**
 * Because && binds tighter than ||, this is true when the PLAY bit is set, or when PLAY_PAUSE is
 * set and the state is paused. For example, PLAY_PAUSE alone while playing yields false.
 */
internal val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
        (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L && state == PlaybackStateCompat.STATE_PAUSED

/**
 * Buffering counts as prepared, while none, stopped, error, fast-forwarding and rewinding do not.
 */
internal val PlaybackStateCompat.isPrepared: Boolean
    get() =
        state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED

internal val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L

internal val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L

/**
 * Buffering is treated as playing here, whereas paused is not.
 */
internal val PlaybackStateCompat.isPlaying: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING)
