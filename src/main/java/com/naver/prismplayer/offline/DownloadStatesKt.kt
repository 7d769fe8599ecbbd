/*
 * Null-safe state checks on an ExoPlayer Download; a null Download gives false for both.
 */
package com.naver.prismplayer.offline

import com.google.android.exoplayer2.offline.Download

val Download?.isCompleted: Boolean
    get() = this?.state == Download.STATE_COMPLETED

val Download?.isRemoving: Boolean
    get() = this?.state == Download.STATE_REMOVING
