package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The PiP controller puts the activity in Android's PiP on a view, hands the window's buttons to its
 * action provider while resumed, and leaves PiP by moving the task back; out of PiP, leaving closes
 * the activity.
 */
@RunWith(RobolectricTestRunner::class)
class PipControllerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus = PrismPlayerView(activity).let { PlayerFocus.acquire(100) }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /** a resumed controller of the activity for the player, its provider keeping the action types selected */
    private fun controller(selected: MutableList<Int>) = PipController.create(activity, null, object : PipController.PipActionProvider {
        override fun onActionSelected(type: Int) {
            selected += type
        }
    }).apply {
        player = focus.player
        onResume()
    }

    @Test
    fun thePipControllerEntersAndLeavesPipOnAnActivity() {
        val selected = mutableListOf<Int>()
        val controller = controller(selected)
        var result: Throwable? = Throwable("not called")
        controller.enterPipOnView(View(activity)) { result = it }
        assertNull(result)
        assertTrue(controller.isInPictureInPictureMode)

        activity.sendBroadcast(Intent(PipController.ACTION_MEDIA_CONTROL).putExtra(PipController.EXTRA_ACTION_TYPE, PipController.ACTION_TYPE_PAUSE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PipController.ACTION_TYPE_PAUSE), selected)

        controller.onPause()
        controller.exitPictureInPicture()
        assertFalse(activity.isFinishing)

        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        PipController.create(other, null, object : PipController.PipActionProvider {
            override fun onActionSelected(type: Int) = Unit
        }).exitPictureInPicture()
        assertTrue(other.isFinishing)
    }

    @Test
    fun theWindowsButtonsTellTheProviderTheirActions() {
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        // the system's end of the activity's calls: the picture-in-picture parameters that the activity sets
        val windows = mutableListOf<PictureInPictureParams>()
        val client = Class.forName("android.app.ActivityClient")
        val type = Class.forName("android.app.IActivityClientController")
        val original = client.getDeclaredMethod("getActivityClientController").apply { isAccessible = true }.invoke(null)
        client.getMethod("setActivityClientController", type).invoke(null, java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            if (m.name == "setPictureInPictureParams") windows += args[1] as PictureInPictureParams
            m.invoke(original, *(args ?: emptyArray()))
        })
        try {
            val selected = mutableListOf<Int>()
            val controller = controller(selected)
            controller.enterPipOnView(View(activity)) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            // a player not playing: audio mode, play, next
            val actions = windows.last().actions
            assertEquals(listOf("오디오모드", "재생", "다음영상"), actions.map { it.title })
            actions.forEach { it.actionIntent.send() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(PipController.ACTION_TYPE_AUDIO, PipController.ACTION_TYPE_PLAY, PipController.ACTION_TYPE_NEXT), selected)
            controller.onPause()
        } finally {
            client.getMethod("setActivityClientController", type).invoke(null, null)
        }
    }
}
