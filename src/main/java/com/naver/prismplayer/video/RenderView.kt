package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.acquireRef
import com.naver.prismplayer.ui.releaseRef
import com.naver.prismplayer.ui.sharedSurface

/** The view the player draws the video on; [captureFrame] copies the frame it shows, or null without one. */
interface RenderView {
    fun captureFrame(): Bitmap?
}

/** A [VideoView]'s render view: a texture view whose surface, while it has one, is the [player]'s. */
internal class TextureRenderView(context: Context) : TextureView(context), RenderView {
    private var videoSurface: Surface? = null

    var player: Player? = null
        set(value) {
            if (field === value) return
            // only its own surface is taken off a player or handed to one (another video view may draw it)
            field?.takeIf { it.surface != null && it.surface === videoSurface }?.surface = null
            field = value
            videoSurface?.let { value?.surface = it }
        }

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // the texture's shared surface, one reference this view's (SurfaceRefCount)
                videoSurface = surface.sharedSurface?.acquireRef("TextureRenderView")?.also { player?.surface = it }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.takeIf { it.surface === videoSurface }?.surface = null
                videoSurface?.releaseRef("TextureRenderView")
                videoSurface = null
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
    }

    override fun captureFrame(): Bitmap? = bitmap
}
