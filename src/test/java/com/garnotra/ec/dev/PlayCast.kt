package com.garnotra.ec.dev

import android.app.Activity
import android.os.Looper
import android.view.View
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.MediaTypeBadge
import com.naver.prismplayer.ui.component.SimpleSubtitleView
import com.naver.prismplayer.ui.component.cast.CastDialogDelegate
import com.naver.prismplayer.ui.option.PrismDialog
import com.naver.prismplayer.ui.R
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import standin.cast.CastDeviceStandIn
import standin.cast.RemotePlayerStandIn
import java.time.Duration

/**
 * RunApp's `cast LIVE_ID`: a player view with the live badge and the subtitle view plays the live from the media-API
 * stand-in (the badge's state), then a cast session on the cast device stand-in: the scan finds it, the cast dialog lists it,
 * a tap on its row selects it (casting, the view's context told; the live plays on the device's player from where it
 * was), unselected (it plays here again from there), and the scan stops.
 */
object PlayCast {
    private val device by lazy { CastDeviceStandIn("tv-1", "Living room TV").also { CastManager.registerProviders(it) } }

    @JvmStatic
    fun cast(activity: Activity, liveId: String) {
        val view = PrismPlayerView(activity)
        val badge = MediaTypeBadge(activity).also { view.addView(it) }
        val subtitle = SimpleSubtitleView(activity).also { view.addView(it) }
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        view.player = player
        player.load(LiveSource2(liveId))
        idleUntil(stepMs = 100) { player.state in setOf(Player.State.PAUSED, Player.State.ERROR) }
        fun visible(v: View) = if (v.visibility == View.VISIBLE) "shown" else "hidden"
        println("  player ${player.state}, live ${player.isLive}: live badge ${visible(badge)}")
        device
        val before = player.position
        var events = 0
        view.uiContext.castEvents.observe(false) { events++ }
        CastManager.start()
        println("  cast devices: ${CastManager.onDevices?.map { it.name }}")
        // the cast dialog lists the devices; a tap on the first row selects it
        CastDialogDelegate.show((activity as FragmentActivity).supportFragmentManager, view.uiContext)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<PrismDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.castDeviceList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, 600)
        println("  cast dialog rows: ${(0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.optionText)!!.text }}")
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("  casting on ${CastManager.selectedDevice?.name}: ${CastManager.selectedDevice?.castingState?.value}, cast events $events, subtitle ${visible(subtitle)}")
        // the player plays on the device's player (BridgePlayer) from where it was, and comes back when it ends
        println("  playing on ${player.castDevice?.name}'s player (${RemotePlayerStandIn.made.size} made): ${player.state} at $before ms: ${player.position} ms")
        CastManager.selectDevice(null)
        val back = System.currentTimeMillis() + 15_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        } while (player.state != Player.State.PAUSED && System.currentTimeMillis() < back)
        println("  back on this player: ${player.state} at ${player.position} ms, cast device ${player.castDevice?.name}")
        println("  cast ended: selected ${CastManager.selectedDevice?.name}, cast events $events")
        CastManager.stop()
        println("  scan stopped: cast available ${CastManager.isCastAvailable()}")
        focus.release()
    }
}
