package com.naver.prismplayer.player

import android.app.Activity
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Focuses shared at one priority hold one primary focus and so one player: a higher focus takes it from all of
 * them and gives it back; the player stays until the last sharer lets go.
 */
@RunWith(RobolectricTestRunner::class)
class SharedPlayerFocusTest {
    init {
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    private val told = mutableListOf<String>()

    private fun observer(name: String) = { _: PlayerFocus, hasFocus: Boolean, _: Player -> told += "$name $hasFocus"; Unit }

    @After
    fun tearDown() = PlayerFocus2.reset()

    @Test
    fun sharersHoldOnePlayerUntilTheLastLetsGo() {
        val list = SharedPlayerFocus.createFocusCallback(1411, observer("list"))
        val detail = SharedPlayerFocus.createFocusCallback(1411, observer("detail"))
        val player = list.player!!
        assertSame(player, detail.player)

        val pip = PlayerFocus.acquire(1400)
        assertSame(player, pip.player)
        assertFalse(list.focus)
        pip.release()
        assertEquals(listOf("list true", "detail true", "list false", "detail false", "list true", "detail true"), told)

        list.release()
        assertTrue(detail.focus)
        assertTrue(player.isAvailable)
        detail.release()
        assertFalse(player.isAvailable)
        // the group is gone with its last sharer: a new sharer gets a new player
        val next = SharedPlayerFocus.createFocus(1411)
        assertTrue(next.player !== player && next.player!!.isAvailable)
        next.release()
    }
}
