package com.naver.prismplayer.player.upstream

import android.net.Uri

/**
 * Where the player reads a stream's address from: here, with no preloading cache in the build, the
 * address itself.
 */
object CacheUpstreamFactory {
    fun get(): CacheUpstreamFactory = this

    operator fun get(uri: Uri?): String = uri?.toString() ?: ""
}
