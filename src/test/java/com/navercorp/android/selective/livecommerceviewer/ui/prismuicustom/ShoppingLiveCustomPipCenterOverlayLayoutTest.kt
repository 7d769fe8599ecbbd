/*
 * Robolectric test binding ShoppingLiveCustomPipCenterOverlayLayout to a UiContext with a
 * DefaultPrismPlayer and checking its visibility as playerState and hideOverlay change.
 */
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
 * The PiP centre overlay follows the player: shown while loading (even with overlays hidden),
 * shown on play or pause unless overlays are hidden, gone on an error or when overlays are hidden.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveCustomPipCenterOverlayLayoutTest {
    /**
     * Fields are built in declaration order; layout needs the activity and uiContext above it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val uiContext = UiContext().also { it.player = DefaultPrismPlayer(activity) }
    private val layout = ShoppingLiveCustomPipCenterOverlayLayout(activity).also {
        // Starts GONE, so any VISIBLE seen later comes from bind and the state changes.
        it.visibility = View.GONE
        activity.setContentView(it)
        it.bind(uiContext)
    }

    @Test
    fun followsThePlayerStateAndKeepsHiddenOverlaysHidden() {
        uiContext.playerState.value = Player.State.PLAYING
        assertEquals(View.VISIBLE, layout.visibility)
        uiContext.playerState.value = Player.State.ERROR
        assertEquals(View.GONE, layout.visibility)

        uiContext.hideOverlay.value = true
        uiContext.playerState.value = Player.State.PAUSED
        assertEquals(View.GONE, layout.visibility)
        uiContext.playerState.value = Player.State.INITIAL_BUFFERING
        assertEquals(View.VISIBLE, layout.visibility)
        uiContext.hideOverlay.value = false
        assertEquals(View.VISIBLE, layout.visibility)
        // The state is still INITIAL_BUFFERING, yet setting hideOverlay alone hides the layout,
        // while setting buffering under a true hideOverlay showed it: the outcome follows
        // whichever value changed last.
        uiContext.hideOverlay.value = true
        assertEquals(View.GONE, layout.visibility)
    }
}
