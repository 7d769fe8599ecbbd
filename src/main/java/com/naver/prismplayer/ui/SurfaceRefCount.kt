package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface

/** The [SharedSurface] for this texture, or null. */
internal val SurfaceTexture.sharedSurface: SharedSurface?
  get() = SharedSurface.from(this)

/** Drops a reference when this is a [SharedSurface]; other surfaces are left alone. */
internal fun Surface.releaseRef(reason: String? = null) {
  (this as? SharedSurface)
      ?.decrementRef(reason)
}

/** Takes a reference when this is a [SharedSurface]; other surfaces are returned as they are. */
internal fun Surface.acquireRef(reason: String? = null): Surface? {
  return when (this) {
    is SharedSurface -> incrementRef(reason)
    else -> this
  }
}
