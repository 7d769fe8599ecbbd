package com.garnotra.ec.dev

import android.app.Activity
import android.graphics.RectF
import android.os.Looper
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.video.GlVideoView.GlVideoSprite
import com.naver.prismplayer.video.MultiViewVideoView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * RunApp's `multiview LIVE_ID`: a multiview live from the media-API stand-in plays on a multiview video view, its
 * videos as two sprites side by side (as a host sets them up); there is no video decoder or GL context here, so each
 * track's frame is handed on as the decoder (its release) and the video texture (its arrival) would; prints the
 * media's multiview tracks, then the part of the video each sprite shows once a frame of each track is on screen.
 */
object PlayMultiView {
    @JvmStatic
    fun multiview(activity: Activity, liveId: String) {
        PrismPlayerView(activity)
        val view = MultiViewVideoView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        view.player = player
        player.load(LiveSource2(liveId))
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 15_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
        idleUntil { player.state in setOf(Player.State.PAUSED, Player.State.ERROR) }
        val tracks = player.media?.multiTrackSet?.multiTracks.orEmpty()
        println("  player ${player.state}, multiview tracks: " + tracks.joinToString { t ->
            t.id + (t.layout?.let { l -> " " + l.children.joinToString(" ", "[", "]") { "${it.name}@${it.x},${it.y},${it.width}x${it.height}" } } ?: "")
        })
        val changed = mutableListOf<String>()
        view.addListener(object : MultiViewVideoView.MultiViewListener {
            override fun onViewSizeChanged(width: Int, height: Int) = Unit
            override fun onTrackChanged2(trackId: String) { changed += trackId }
        })
        view.setupGlVideoSprites(
            listOf(GlVideoSprite(target = RectF(0f, 0f, 0.5f, 1f), name = "1"), GlVideoSprite(target = RectF(0.5f, 0f, 1f, 1f), name = "2")), null
        )
        tracks.forEachIndexed { i, track ->
            val releaseNs = System.nanoTime() + i * 33_000_000L
            view.onFrameAboutToBeRendered(releaseNs, track.id)
            view.onVideoFrame(releaseNs)
            idleUntil { changed.size > i }
            println("  frame of ${track.id}: " + view.activeGlObjects.joinToString { "${it.name} shows ${it.source.toShortString()}" })
        }
        view.player = null
        focus.release()
    }
}
