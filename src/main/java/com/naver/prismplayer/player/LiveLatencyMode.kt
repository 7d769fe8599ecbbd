package com.naver.prismplayer.player

/**
 * The latency mode a live stream plays in.
 */
enum class LiveLatencyMode
