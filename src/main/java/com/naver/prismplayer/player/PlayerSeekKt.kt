package com.naver.prismplayer.player

/**
 * Seeks to the media's default position, the live edge for a live (PlayerExtensionsKt2's, which
 * is out of the build with the engine's members it needs; this goes when that file comes in).
 */
fun PrismPlayer.seekToDefault(): Boolean {
  return seekTo(Long.MAX_VALUE)
}
