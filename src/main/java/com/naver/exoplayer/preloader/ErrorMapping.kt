/*
 * Maps a failure to a preload state: cancellation or interruption becomes Cancelled, and any other
 * throwable becomes Error carrying it.
 */
package com.naver.exoplayer.preloader

import java.util.concurrent.CancellationException

internal fun Throwable.toPreloadState(): PreloadStatus.State = toErrorState()

private fun Throwable.toErrorState(): PreloadStatus.State =
    when (this) {
        is CancellationException, is InterruptedException -> PreloadStatus.State.Cancelled
        else -> PreloadStatus.State.Error(this)
    }
