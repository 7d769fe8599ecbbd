/*
 * Drives PlayerFocus through its priority rules on Robolectric's main looper. Each test acquires
 * focuses with numeric priorities, the lower number winning, and checks which focus holds the
 * shared player, in what order observers hear of it, and when timed or conditional releases fire.
 * PlayerFocus2.reset after each test clears the group, so the next test starts with no focus.
 */
package com.naver.prismplayer.player

import android.app.Activity
import android.os.Looper
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Focuses share their group's one player: the highest priority (lowest value) holds it, a
 * released focus hands it back, and the group releases it with its last focus; a focus may be
 * released after a while or when a higher priority asks.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFocusTest {
    /**
     * Builds a PrismPlayerView on a started activity before any acquire call; the view itself is
     * not kept.
     */
    init {
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    private val changes = mutableListOf<Pair<Int, Boolean>>()

    /**
     * Records each change as the priority paired with whether that focus now has the player, so
     * the whole order of hand-overs can be compared as one list.
     */
    private fun observer(name: Int) = { _: PlayerFocus, hasFocus: Boolean, _: Player -> changes += name to hasFocus; Unit }

    @After
    fun tearDown() = PlayerFocus2.reset()

    @Test
    fun theHighestPriorityHoldsTheGroupsPlayer() {
        val low = PlayerFocus.acquire(20, observer(20))
        val player = low.player!!
        val high = PlayerFocus.acquire(10, observer(10))
        assertSame(player, high.player)
        assertNull(low.player)
        assertFalse(low.isFocus)
        assertSame(high, PlayerFocus.currentFocus)

        high.release()
        assertSame(player, low.player)
        // Expected order: 20 gains, 20 loses to 10, 10 gains, then on release 10 loses and 20
        // regains.
        assertEquals(listOf(20 to true, 20 to false, 10 to true, 10 to false, 20 to true), changes)

        low.release()
        assertNull(PlayerFocus.currentFocus)
        assertFalse(player.isAvailable)
        // An acquire after the group's last release gets an available player again, while the
        // released one stays unavailable.
        assertTrue(PlayerFocus.acquire(30).player!!.isAvailable)
    }

    @Test
    fun aFocusIsReleasedWhenItsConditionCompletes() {
        val timed = PlayerFocus.acquire(20)
        timed.releaseAfter(1000)
        // 999 ms is just short of the 1000 ms given to releaseAfter; the one further millisecond
        // below releases it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertSame(timed, PlayerFocus.currentFocus)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertNull(PlayerFocus.currentFocus)

        val yielding = PlayerFocus.acquire(20)
        // Releases only when a higher priority asks: the lower 30 leaves it in place, the 10 takes
        // over, and after 10 is released the focus goes to 30, not back to the released 20.
        yielding.releaseWhen { higherPriority() }
        val lower = PlayerFocus.acquire(30)
        assertSame(yielding, PlayerFocus.currentFocus)
        val higher = PlayerFocus.acquire(10)
        assertSame(higher, PlayerFocus.currentFocus)
        higher.release()
        assertSame(lower, PlayerFocus.currentFocus)
    }
}
