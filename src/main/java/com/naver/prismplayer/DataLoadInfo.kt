package com.naver.prismplayer

import android.net.Uri

/**
 * A finished data load as the analytics are told of it: its address, the bytes loaded, how long it took (ms),
 * the media time it covers (ms) and the buffered duration when it ended (ms).
 */
class DataLoadInfo(
    val uri: Uri,
    val bytesLoaded: Long,
    val elapsedTimeMs: Long,
    val dataType: Long,
    val bufferedDurationMs: Long
)
