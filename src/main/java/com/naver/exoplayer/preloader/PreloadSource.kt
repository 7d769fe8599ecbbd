package com.naver.exoplayer.preloader

import android.net.Uri
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * What a preload fetches into the cache: the media [id]'s stream at [uri], from
 * [startPositionMs] for [durationMs] (Long.MIN_VALUE: to its end), through
 * [cacheDataSourceFactory].
 */
class PreloadSource(
    val id: String,
    val uri: Uri,
    val startPositionMs: Long,
    val durationMs: Long,
    val cacheDataSourceFactory: CacheDataSource.Factory
)
