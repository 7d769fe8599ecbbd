package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.app.Activity
import android.view.View
import com.naver.prismplayer.player.DefaultPrismPlayer
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The PiP stand-alone chrome follows the overlay of its UiContext: shown with it, gone without it;
 * a player state change shows it again while the overlay is up, unless the player was released.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveCustomPipStandAloneLayoutTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val player = DefaultPrismPlayer(activity)
    private val uiContext = UiContext().also { it.player = player }
    private val layout = ShoppingLiveCustomPipStandAloneLayout(activity).also {
        it.visibility = View.GONE
        activity.setContentView(it)
        it.bind(uiContext)
    }

    @Test
    fun followsTheOverlayAndComesBackOnAStateChangeUntilThePlayerIsReleased() {
        uiContext.isOverlayShowing.value = true
        assertEquals(View.VISIBLE, layout.visibility)
        uiContext.isOverlayShowing.value = false
        assertEquals(View.GONE, layout.visibility)

        uiContext.isOverlayShowing.value = true
        layout.visibility = View.GONE
        uiContext.playerState.value = Player.State.PLAYING
        assertEquals(View.VISIBLE, layout.visibility)

        layout.visibility = View.GONE
        player.release()
        uiContext.playerState.value = Player.State.PAUSED
        assertEquals(View.GONE, layout.visibility)
    }
}
