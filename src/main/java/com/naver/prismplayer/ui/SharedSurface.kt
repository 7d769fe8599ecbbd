package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.WeakHashMap

/**
 * A [Surface] on a [SurfaceTexture] that those who draw on or show it share: each holder takes a reference
 * ([incrementRef]) and drops it ([decrementRef]); the surface is released when the last one is dropped.
 */
class SharedSurface private constructor(private val texture: SurfaceTexture) : Surface(texture) {
    private var refCount = 0

    /** This surface with one reference more, or null once it is released. */
    @Synchronized
    fun incrementRef(reason: String? = null): Surface? {
        if (!isValid) return null
        refCount++
        return this
    }

    @Synchronized
    fun decrementRef(reason: String? = null) {
        if (refCount == 0 || --refCount > 0) return
        synchronized(surfaces) { surfaces.remove(texture) }
        release()
    }

    companion object {
        private val surfaces = WeakHashMap<SurfaceTexture, SharedSurface>()

        /** The texture's shared surface (made on the first call), or null once the texture is released. */
        @JvmStatic
        fun from(texture: SurfaceTexture): SharedSurface? = synchronized(surfaces) {
            if (texture.isReleased) null else surfaces.getOrPut(texture) { SharedSurface(texture) }
        }
    }
}
