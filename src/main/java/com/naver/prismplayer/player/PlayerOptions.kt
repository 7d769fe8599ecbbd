package com.naver.prismplayer.player

/**
 * How a player reads a media through its cache ([PlayerCache]): not at all, only what is cached (a preload's), or
 * also keeping what it fetches.
 */
enum class CacheMode { NONE, READ_ONLY, READ_WRITE }

/**
 * What a load asks of the player besides its params ([com.naver.prismplayer.PlayerView.options]): its [cacheMode],
 * and [cacheKey], the key the media's data is cached under (null: the media's own cache key, else its id).
 */
data class PlayerOptions(val cacheMode: CacheMode = CacheMode.NONE, val cacheKey: String? = null)
