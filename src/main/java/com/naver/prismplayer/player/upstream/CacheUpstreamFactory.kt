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

    /**
     * The upstream a preload of a stream ([sourceId] at [resolution], [bitrate]) under [cacheKey] fetches through
     * (PlayerCache): [upstreamFactory], else the player's data sources. The stream's ids, the cache flags, the
     * interceptors and the tags are what the engine's upstream marks its requests with; this build's marks none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(context: android.content.Context, upstreamFactory: com.google.android.exoplayer2.upstream.DataSource.Factory?,
               sourceId: String?, resolution: Int, bitrate: Long, cacheKey: String, cacheWrite: Boolean, dataCacheWrite: Boolean,
               dataInterceptors: List<com.naver.prismplayer.player.DataInterceptor>?, usingWebVtt: Boolean,
               customTags: List<String>): com.google.android.exoplayer2.upstream.DataSource.Factory =
        upstreamFactory ?: create(context)
}
