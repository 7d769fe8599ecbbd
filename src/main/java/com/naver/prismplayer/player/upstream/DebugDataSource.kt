/*
 * Wraps a DataSource.Factory in a CallbackDataSourceFactory driven by a DebugConfig built from the
 * arguments. Each list is copied, so later changes to a caller's list do not alter the config.
 */
package com.naver.prismplayer.player.upstream

import com.google.android.exoplayer2.upstream.DataSource
import com.naver.exoplayer.upstream.CallbackDataSource.CallbackDataSourceFactory

/**
 * maxLines is passed on as the config's logLines.
 */
internal fun DataSource.Factory.debug(
  tag: String = "@http",
  maxLines: Int = 30,
  allowList: List<String> = listOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
  denyList: List<String> = emptyList(),
  simplifiedList: List<String> = emptyList()
): DataSource.Factory = CallbackDataSourceFactory(
    this, DebugConfig(
    tag = tag,
    logLines = maxLines,
    allowList = allowList.toList(),
    denyList = denyList.toList(),
    simplifiedLog = simplifiedList.toList()
)
)
