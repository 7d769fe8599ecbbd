package com.garnotra.ec.dev

import android.app.Activity
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.utils.deepPauseOnBackgroundLive
import com.naver.prismplayer.utils.onBackgroundStateChanged
import org.robolectric.android.controller.ActivityController

/**
 * RunApp's `away vod|live ID`: the media plays on a player loaded the way a host sets one up for the background
 * (BackgroundPause: paused while the app is in the background, played again when it is back; a live paused there
 * is deep-paused, its stream let go, after 2 s); the app's screens are then stopped (the home screen), and after
 * 3 s the top one is started again. Prints the states the player goes through.
 */
object PlayAway {
    @JvmStatic
    fun away(screens: List<ActivityController<out Activity>>, kind: String, id: String) {
        val source = when (kind) {
            "vod" -> VodSource(id, "runapp")
            "live" -> LiveSource2(id)
            else -> return println("  away vod|live ID")
        }
        val top = screens.first()
        PrismPlayerView(top.get())
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")
        })
        player.load(source) { config ->
            config.onBackgroundStateChanged { p, inBackground, wasPlaying ->
                println("  app in the background: $inBackground, saved $wasPlaying")
                if (inBackground) p.playWhenReady.also { p.pause() } else { if (wasPlaying == true) p.play(); null }
            }
            config.deepPauseOnBackgroundLive(2_000)
        }
        idleUntil { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        player.play()
        idleUntil { player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        println("  -- home: the app's screens are stopped")
        top.pause()
        screens.forEach { it.stop() }
        idleUntil(3_000) { false }
        println("  -- back to the app")
        top.restart().resume()
        idleUntil { player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        focus.release()
    }
}
