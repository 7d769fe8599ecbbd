package com.garnotra.ec.dev

import android.app.Activity
import android.view.ViewGroup
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.multiview.MultiView
import com.naver.prismplayer.ui.component.multiview.MultiViewContainer
import com.naver.prismplayer.ui.component.multiview.MultiViewLabel
import com.naver.prismplayer.video.MultiViewVideoView
import org.robolectric.Shadows.shadowOf

/**
 * RunApp's `multiview LIVE_ID`: a multiview live from the media-API stand-in plays on a player view with a multiview
 * container and its label; the container lays the live's videos out on its layout's (grid or list) video view; there is no video decoder or GL context here, so each
 * track's frame is handed on as the decoder (its release) and the video texture (its arrival) would; prints the
 * media's multiview tracks, then the part of the video each sprite shows once a frame of each track is on screen.
 */
object PlayMultiView {
    @JvmStatic
    @JvmOverloads
    fun multiview(activity: Activity, liveId: String, tv: Boolean = false) {
        // `multiview LIVE_ID tv`: on a TV, whose D-pad selects a camera of the layout (MultiViewTvLayout)
        val uiMode = shadowOf(activity.getSystemService(android.app.UiModeManager::class.java))
        uiMode.setCurrentModeType(if (tv) android.content.res.Configuration.UI_MODE_TYPE_TELEVISION else android.content.res.Configuration.UI_MODE_TYPE_NORMAL)
        // the player view with a multiview container (no layout type set: a grid for 7 tracks, else a list) and its label
        val playerView = PrismPlayerView(activity)
        val container = MultiViewContainer(activity)
        val label = MultiViewLabel(activity).also { container.addView(it) }
        playerView.addView(container)
        (activity.window.decorView as ViewGroup).addView(playerView)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        playerView.player = player
        player.load(LiveSource2(liveId))
        idleUntil { player.state in setOf(Player.State.PAUSED, Player.State.ERROR) }
        val tracks = player.media?.multiTrackSet?.multiTracks.orEmpty()
        println("  player ${player.state}, multiview tracks: " + tracks.joinToString { t ->
            t.id + (t.layout?.let { l -> " " + l.children.joinToString(" ", "[", "]") { "${it.name}@${it.x},${it.y},${it.width}x${it.height}" } } ?: "")
        })
        val layout = container.getChildAt(0) as? MultiView
        fun release() {
            playerView.player = null
            focus.release()
            (activity.window.decorView as ViewGroup).removeView(playerView)
            uiMode.setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_NORMAL)
        }
        val view = layout?.videoView ?: return println("  no multiview layout (container ${container.visibility})").also { release() }
        println("  multiview layout ${layout.layoutType}, label '${label.text}', videos: " +
            view.glObjects.joinToString { "${it.name} at ${it.target.toShortString()}" })
        (layout as? com.naver.prismplayer.ui.component.tv.MultiViewTvLayout)?.let { tvLayout ->
            playerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY))
            playerView.layout(0, 0, 1920, 1080)
            println("  tv cameras: " + tvLayout.cameraViews.joinToString { "${it.id} ${it.bounds.toShortString()}" } + ", selected ${tvLayout.selectedCameraId}")
            listOf("DOWN" to android.view.KeyEvent.KEYCODE_DPAD_DOWN, "RIGHT" to android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                "RIGHT" to android.view.KeyEvent.KEYCODE_DPAD_RIGHT, "RIGHT" to android.view.KeyEvent.KEYCODE_DPAD_RIGHT, "UP" to android.view.KeyEvent.KEYCODE_DPAD_UP).forEach { (name, key) ->
                // the key as the window hands it to the focused view
                tvLayout.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key))
                println("  key $name: selected ${tvLayout.selectedCameraId}")
            }
        }
        val changed = mutableListOf<String>()
        view.addListener(object : MultiViewVideoView.MultiViewListener {
            override fun onViewSizeChanged(width: Int, height: Int) = Unit
            override fun onTrackChanged(trackId: String) { changed += trackId }
        })
        tracks.forEachIndexed { i, track ->
            val releaseNs = System.nanoTime() + i * 33_000_000L
            view.onFrameAboutToBeRendered(releaseNs, track.id)
            view.onVideoFrame(releaseNs)
            idleUntil { changed.size > i }
            println("  frame of ${track.id}: " + view.activeGlObjects.joinToString { "${it.name} shows ${it.source.toShortString()}" })
        }
        release()
    }
}
