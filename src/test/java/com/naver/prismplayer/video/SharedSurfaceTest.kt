package com.naver.prismplayer.video

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.acquireRef
import com.naver.prismplayer.ui.releaseRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The render view hands the player its texture's shared surface, one reference its own: another holder's reference
 * keeps the surface after the view's texture is gone, and the last reference dropped releases it.
 */
@RunWith(RobolectricTestRunner::class)
class SharedSurfaceTest {
    @Test
    fun theSurfaceIsReleasedWithItsLastReference() {
        val view = TextureRenderView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val player = object : Player by TestPlayer() {
            override var surface: Surface? = null
        }
        view.player = player
        val texture = SurfaceTexture(0)
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 16, 9)
        val surface = player.surface as SharedSurface
        assertEquals(surface, SharedSurface.from(texture))
        val held = surface.acquireRef("another view")!!

        view.surfaceTextureListener!!.onSurfaceTextureDestroyed(texture)
        assertEquals(null to true, player.surface to held.isValid)
        held.releaseRef("another view")
        assertEquals(false, held.isValid)
        assertTrue(surface.acquireRef() == null)
    }
}
