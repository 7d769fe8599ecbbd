package com.garnotra.ec.dev

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.CacheMode
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerOptions
import com.naver.prismplayer.ui.PrismPlayerView
import java.io.File

/**
 * RunApp's `cache VOD_ID`: the VOD played to its end through the player's cache (the load's options), again (read from
 * the cache), then once more after its cached files were spoilt (same length, zeros): the read error is retried
 * without the cache. Prints each play's states; the media-API stand-in prints the requests that reach it.
 */
object PlayCache {
    @JvmStatic
    fun cache(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        val states = mutableListOf<Player.State>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) {
                states += state
            }
        })
        fun play(what: String) {
            states.clear()
            println("  $what")
            player.load(VodSource(id, "runapp")) { it.options = PlayerOptions(CacheMode.READ_WRITE, "vod-$id") }
            player.play()
            idleUntil { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
            println("  states " + states.joinToString())
        }
        play("first play, fetched and cached:")
        play("replay, from the cache:")
        val files = File(activity.cacheDir, "prismplayer_cache").walk().filter { it.name.endsWith(".exo") }.toList()
        files.forEach { it.writeBytes(ByteArray(it.length().toInt())) }
        play("replay after ${files.size} cached file(s) were spoilt:")
        // the read error's recovery dropped the media's cache entries and played it from the server, not caching it
        println("  cached files left: ${files.count { it.exists() }}")
        focus.release()
    }
}
