package com.garnotra.ec.dev

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.audioTrackGroup
import com.naver.prismplayer.player.onPlayingAt
import com.naver.prismplayer.player.peakBitrate
import com.naver.prismplayer.player.remainingPlayingTime
import com.naver.prismplayer.player.textTrackId
import com.naver.prismplayer.player.videoTrackGroup
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.ui.PrismPlayerView

/**
 * RunApp's `quality VOD_ID [TRACK_ID]`: a VOD on the app's player; its quality list (the group of the quality playing),
 * the quality chosen by its id played from where it was (for a VOD with qualities), the list under a peak bitrate of that quality's, its captions
 * (the first one shown) and sound tracks, then played on with a callback at 1 s.
 */
object PlayQuality {
    @JvmStatic
    fun quality(activity: Activity, id: String, trackId: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.load(VodSource(id, "runapp"))
        idleUntil { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        if (player.state == Player.State.ERROR) return println("  error ${player.throwable?.message}").also { focus.release() }
        fun qualities() = player.videoTrackGroup?.tracks.orEmpty().joinToString { "${it.id} (${it.resolution}p, ${it.bitrate} bps)" }
        println("  qualities: ${qualities().ifEmpty { "none" }}; playing ${player.videoTrackId ?: "none"}")
        if (player.videoTrackGroup != null) {
            player.videoTrackId = trackId
            idleUntil { player.videoTrackId == trackId && player.state == Player.State.PAUSED }
            println("  chosen $trackId: playing ${player.videoTrackId} (${player.currentVideoTrack?.height}p) at ${player.currentPosition} ms, ${player.state}")
            player.peakBitrate = player.currentVideoTrack?.bitrate?.toLong() ?: -1L
            println("  peak bitrate ${player.peakBitrate} bps: qualities ${qualities()}")
        }
        println("  captions: ${player.getTextTracks().joinToString { it.id }}; sound: ${player.audioTrackGroup?.tracks.orEmpty().joinToString { it.id }}")
        player.getTextTracks().firstOrNull()?.let { player.textTrackId = it.id; println("  caption shown ${player.textTrackId}") }
        var at = -1L
        player.onPlayingAt(1000L) { at = player.currentPosition }
        player.play()
        idleUntil { at >= 0 || player.state == Player.State.FINISHED }
        println("  playing at 1 s: " + (if (at >= 0) "called at $at ms, ${player.remainingPlayingTime} ms left" else "not called (played past it between two checks), ${player.state}"))
        focus.release()
    }
}
