package com.naver.prismplayer.ui.component

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.component.cast.CastDialogDelegate
import com.naver.prismplayer.ui.option.PrismDialog
import com.naver.prismplayer.ui.SeekBarStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cast.CastDeviceStandIn

/**
 * The live badge and the subtitle view bound through a player view follow its player; a cast
 * session on the stand-in device, chosen in the cast dialog, clears the subtitle; the dialog
 * closes when its screen is recreated.
 */
@RunWith(RobolectricTestRunner::class)
class LiveBadgeAndCastTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val view = PrismPlayerView(activity).also { activity.setContentView(it) }
    private val badge = MediaTypeBadge(activity).also { view.addView(it) }
    private val subtitle = SimpleSubtitleView(activity).also { view.addView(it) }
    private val player = TestPlayer(60_000).apply { isLive = true; position = 20_000 }

    @Test
    fun liveBadgeFollowsThePlayer() {
        view.player = player
        player.emit(Player.State.PLAYING)
        assertEquals(View.VISIBLE, badge.visibility)
        // behind the live edge: not selected, and a click goes back to it only when the live can be seeked
        badge.onPlaybackTimeChanged(20_000, 60_000)
        assertFalse(badge.isSelected)
        badge.performClick()
        assertEquals(-1L, player.sought)
        view.uiContext.isLiveSeekable.value = true
        badge.performClick()
        assertEquals(Long.MAX_VALUE, player.sought)
        badge.onPlaybackTimeChanged(player.position, 60_000)
        assertTrue(badge.isSelected)
        // an ad's seek bar style, or a VOD, hides it
        view.uiContext.seekBarStyle.value = SeekBarStyle.AD
        assertEquals(View.GONE, badge.visibility)
        view.uiContext.seekBarStyle.value = SeekBarStyle.CONTENT
        player.isLive = false
        player.emit(Player.State.PAUSED)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun castSessionClearsTheSubtitle() {
        view.player = player
        player.cue("hello")
        assertEquals("hello", subtitle.subtitleText())
        assertEquals(View.VISIBLE, subtitle.visibility)

        val tv = CastDeviceStandIn("tv-1", "Living room TV")
        CastManager.registerProviders(tv)
        assertFalse(CastManager.isCastAvailable())
        CastManager.start()
        CastManager.start()
        assertEquals(listOf("Living room TV"), CastManager.onDevices?.map { it.name })
        CastDialogDelegate.show(activity.supportFragmentManager, view.uiContext)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as PrismDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.castDeviceList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, 600)
        assertEquals("Living room TV", list.getChildAt(0).findViewById<TextView>(R.id.optionText)!!.text.toString())
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertTrue(CastManager.selectedDevice!!.castingState.value)
        assertEquals(View.GONE, subtitle.visibility)

        // the scan runs while a start is left; ending the cast tells the UI again
        CastManager.stop()
        player.cue("again")
        CastManager.selectDevice(null)
        assertEquals(null, CastManager.selectedDevice)
        assertEquals(View.GONE, subtitle.visibility)
        CastManager.stop()
        assertFalse(CastManager.isCastAvailable())
    }

    @Test
    fun theCastDialogClosesWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val playerView = PrismPlayerView(screen.get()).also { screen.get().setContentView(it) }
        CastDialogDelegate.show(screen.get().supportFragmentManager, playerView.uiContext)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.single() is PrismDialog)
        // a rotation: the system makes the dialog again, without what it was shown with
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.isEmpty())
    }

    private fun SimpleSubtitleView.subtitleText() = (getChildAt(0) as android.widget.TextView).text.toString()
}
