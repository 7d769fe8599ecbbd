package com.garnotra.ec.dev

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.view.ViewGroup
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.pip.PipController
import org.robolectric.Shadows.shadowOf

/**
 * RunApp's `pip VOD_ID`: the player's picture-in-picture controller as a caller uses it. The VOD plays in a player view
 * on the top screen; the controller is made on that activity (`PipController.create`) with an action provider that
 * pauses or plays the player, and enters Android's picture-in-picture on the view. The window's parameters, as the
 * system receives them (the activity's `setPictureInPictureParams`), are printed each time the controller changes its
 * actions; a tap on the window's play/pause action sends its broadcast as the system does, twice.
 */
object PlayPip {
    private val TYPES = mapOf(PipController.ACTION_TYPE_AUDIO to "audio", PipController.ACTION_TYPE_NEXT to "next",
        PipController.ACTION_TYPE_PAUSE to "pause", PipController.ACTION_TYPE_PLAY to "play")

    @JvmStatic
    fun pip(activity: Activity, id: String) = atDevicePace {
        // a device with Android's picture-in-picture
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val view = PrismPlayerView(activity)
        (activity.window.decorView as ViewGroup).addView(view)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        view.player = player
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state at ${player.position} ms")
        })
        val controller = PipController.create(activity, null, object : PipController.PipActionProvider {
            override fun onActionSelected(type: Int) {
                println("  action ${TYPES[type] ?: type} selected")
                when (type) {
                    PipController.ACTION_TYPE_PAUSE -> player.pause()
                    PipController.ACTION_TYPE_PLAY -> player.play()
                }
            }
        })
        controller.player = player
        controller.onResume()
        var window: PictureInPictureParams? = null
        val system = WindowParams { params ->
            val actions = params.actions.joinToString(", ", "[", "]") {
                "${it.title} (${TYPES[shadowOf(it.actionIntent).savedIntent.getIntExtra("extra_action_type", 0)]}${if (it.isEnabled) "" else ", disabled"})"
            }
            if (window?.actions?.map { "${it.title}${it.isEnabled}" } != params.actions.map { "${it.title}${it.isEnabled}" })
                println("  window ${params.aspectRatio}, actions $actions")
            window = params
        }
        fun leave() {
            controller.onPause()
            if (controller.isInPictureInPictureMode) {
                // the caller leaves: the task goes back, out of the window; the user then opens the app again, its task
                // in front (Robolectric's record of the move back stays, and would keep a next move from leaving the window)
                controller.exitPictureInPicture()
                activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
                org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("isTaskMovedToBack").apply { isAccessible = true }.setBoolean(shadowOf(activity), false)
            }
            system.close()
            controller.player = null
            view.player = null
            focus.release()
            (activity.window.decorView as ViewGroup).removeView(view)
        }
        player.load(VodSource(id, "runapp"))
        player.play()
        idleUntil(stepMs = 100) { player.state == Player.State.PLAYING || player.state == Player.State.ERROR }
        if (player.state == Player.State.ERROR) return@atDevicePace leave()
        var entered: Throwable? = Throwable("not answered")
        controller.enterPipOnView(view) { entered = it }
        // the system tells the activity, as it does once the window shows
        if (controller.isInPictureInPictureMode) activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        idleUntil(2_000) { window != null }
        println("  picture-in-picture: ${entered?.message ?: "entered"}, activity in picture-in-picture ${activity.isInPictureInPictureMode}")
        // the user taps the window's middle action (pause while playing, then play)
        repeat(2) {
            val action = window?.actions?.getOrNull(1) ?: return@atDevicePace println("  no action to tap").also { leave() }
            println("  -- tap ${action.title}")
            val before = player.state
            action.actionIntent.send()
            idleUntil(stepMs = 100) { player.state != before && player.state != Player.State.BUFFERING }
            idleUntil(500) { false }
        }
        leave()
        println("  left: activity in picture-in-picture ${activity.isInPictureInPictureMode}, player ${player.state}")
    }

    /**
     * The system's end of the activity's window calls (Android's activity client controller): the picture-in-picture
     * parameters an activity sets reach [onParams]; every other call goes on to the controller it stands before.
     */
    private class WindowParams(onParams: (PictureInPictureParams) -> Unit) {
        private val client = Class.forName("android.app.ActivityClient")
        private val type = Class.forName("android.app.IActivityClientController")

        init {
            val original = client.getDeclaredMethod("getActivityClientController").apply { isAccessible = true }.invoke(null)
            val proxy = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                if (method.name == "setPictureInPictureParams") onParams(args[1] as PictureInPictureParams)
                method.invoke(original, *(args ?: emptyArray()))
            }
            client.getMethod("setActivityClientController", type).invoke(null, proxy)
        }

        fun close() {
            client.getMethod("setActivityClientController", type).invoke(null, null)
        }
    }
}
