/*
 * Picks the cached live provider when isLive is true, otherwise the VOD one.
 */
package com.naver.prismplayer.ui

fun create(imageLoader: DialogItem, isLive: Boolean = false): ThumbnailProvider {
  return when (isLive) {
    true -> LruThumbnailProvider(imageLoader)
    false -> VodThumbnailProvider(imageLoader)
  }
}
