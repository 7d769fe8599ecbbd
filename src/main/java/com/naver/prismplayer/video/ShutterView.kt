/*
 * Shows a still image of the last rendered video frame over the video while the player is paused
 * or finished, and hides it in all other states. The frame is captured from renderView and kept as
 * a soft reference in the player's extras, so it lives with the player rather than the view.
 * Player state changes and window focus changes both run the same visibility check against the
 * attached player.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.Player.State as PlayerState2
import com.naver.prismplayer.player.PlayerEventListener2
import java.lang.ref.SoftReference

internal class ShutterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), PlayerEventListener2 {

    companion object {
        private const val EXTRA_LAST_FRAME = "shutter.lastFrame"
    }

    internal var renderView: RenderView? = null
    private var player: Player? = null

    private fun updateLastFrame() {
        player?.let {
            // If captureFrame yields null, the stored frame is removed rather than kept.
            it.setLastFrame(renderView?.captureFrame()?.let { bitmap ->
                SoftReference(bitmap)
            })
        }
    }

    // The captured frame is kept in the player's extras.
    @Suppress("UNCHECKED_CAST")
    private fun Player.getLastFrame(): SoftReference<Bitmap>? =
        extras[EXTRA_LAST_FRAME] as? SoftReference<Bitmap>

    private fun Player.setLastFrame(bitmap: SoftReference<Bitmap>?) {
        if (bitmap == null) {
            extras.remove(EXTRA_LAST_FRAME)
        } else {
            extras[EXTRA_LAST_FRAME] = bitmap
        }
    }

    private fun updateVisibility(state: PlayerState2?) {
        when (state) {
            PlayerState2.PAUSED,
            PlayerState2.FINISHED -> {
                // On FINISHED, a frame is captured only if none is stored or the garbage collector
                // has cleared the soft reference.
                if (state == PlayerState2.FINISHED && player?.getLastFrame()?.get() == null) {
                    updateLastFrame()
                }

                // Without window focus the visibility is left as it is, but a missing frame is
                // still captured so it is ready when focus returns.
                if (hasWindowFocus() && player?.getLastFrame()?.get() != null) {
                    setImageBitmap(player?.getLastFrame()?.get())
                    visibility = View.VISIBLE
                } else if (player?.getLastFrame()?.get() == null) {
                    updateLastFrame()
                }
            }
            else -> {
                // Any other state, including null when no player is attached, drops the stored
                // frame so a stale image is not shown later.
                player?.setLastFrame(null)
                visibility = View.INVISIBLE
            }
        }
    }

    fun attachPlayer(p: Player?) {
        player = p
        p?.addEventListener(this)
        updateVisibility(p?.state)
    }

    fun detachPlayer() {
        // The player field is not cleared, so later focus changes still read its state.
        player?.removeEventListener(this)
    }

    override fun onStateChanged(state: PlayerState2) {
        updateVisibility(state)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        updateVisibility(player?.state)
        super.onWindowFocusChanged(hasFocus)
    }
}
