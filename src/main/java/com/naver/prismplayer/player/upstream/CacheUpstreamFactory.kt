package com.naver.prismplayer.player.upstream

import android.net.Uri

/**
 * Where the player reads a stream's address from: here, with no preloading cache in the build, the
 * address itself.
 */
object CacheUpstreamFactory {
    fun get(): CacheUpstreamFactory = this

    operator fun get(uri: Uri?): String = uri?.toString() ?: ""

    /** The data sources a media is read with apart from a player (MediaSourcePreparer): the player's own. */
    fun create(context: android.content.Context): com.google.android.exoplayer2.upstream.DataSource.Factory =
        com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context, createHttpDataSourceFactory())
}
