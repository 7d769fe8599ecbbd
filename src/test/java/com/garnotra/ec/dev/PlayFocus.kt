package com.garnotra.ec.dev

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.SharedPlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView

/**
 * RunApp's `share VOD_ID`: two views share one focus (SharedPlayerFocus, priority 100) and so the one player that
 * plays the VOD; a focus of a higher priority (50, e.g. a PiP) takes the player from both, and gives it back when it is
 * released; the player stays while one sharer holds the focus, and is let go with the last one. Prints what each
 * sharer is told.
 */
object PlayFocus {
    @JvmStatic
    fun share(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val tell = { name: String -> { _: PlayerFocus, hasFocus: Boolean, p: Player -> println("  $name: focus $hasFocus, player ${p.state}") } }
        val list = SharedPlayerFocus.createFocusCallback(100, tell("list"))
        val detail = SharedPlayerFocus.createFocusCallback(100, tell("detail"))
        val player = list.player!!
        println("  one player for both: ${player === detail.player}")
        player.load(VodSource(id, "runapp"))
        idleUntil { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        player.play()
        idleUntil { player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        println("  -- a focus of priority 50 (a PiP) asks")
        val pip = PlayerFocus.acquire(50)
        println("  pip has the same player: ${pip.player === player}, list holds the focus ${list.focus}")
        pip.release()
        println("  -- the PiP lets go; the list view closes")
        list.release()
        println("  detail holds the focus ${detail.focus}, player available ${player.isAvailable}")
        detail.release()
        println("  -- the detail view closes: player available ${player.isAvailable}")
    }
}
