package com.naver.prismplayer.player

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cast.CastDeviceStandIn
import standin.cast.RemotePlayerStandIn

/**
 * The app's player plays its media through the engine-level player: a cast device selected moves the playback
 * (BridgePlayer) to the device's player from where it was, and back when it is unselected or disconnects; the
 * ExoPlayer engine's error is told, then it is IDLE (ErrorHandlingPlayer).
 */
@RunWith(RobolectricTestRunner::class)
class EnginePlayerJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val errors = mutableListOf<PrismPlayerException>()
    private val focus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }
    private val device = CastDeviceStandIn("tv-engine", "TV")

    @After
    fun tearDown() {
        CastManager.selectDevice(null)
        CastManager.stop()
        // CastManager keeps a registered provider for good (it has no public way to drop one): take this test's
        // stand-in off, or a later test's scan lists its device too
        CastManager::class.java.getDeclaredMethod("removeProvider", CastProvider::class.java).apply { isAccessible = true }.invoke(CastManager, device)
        focus.release()
        PlayerFocus2.reset()
    }

    @Test
    fun aCastDeviceTakesThePlaybackFromWhereItIsAndHandsItBack() {
        MediaApiJobTest.server
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onError(e: PrismPlayerException) {
                errors += e
            }
        })
        player.load(VodSource("1001", "play-key"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        player.seekTo(1_200)
        runMainLooperUntil(15_000, 100) { player.position == 1_200L }
        CastManager.registerProviders(device)
        CastManager.start()
        CastManager.selectDevice(device.devices.values.single())
        val remote = RemotePlayerStandIn.made.last()
        assertSame(device.selectedDevice, player.castDevice)
        assertEquals(1_200L, remote.mediaStreamSource!!.startPosition)
        assertEquals(Player.State.PAUSED, player.state)
        assertEquals(1_200L, player.position)

        CastManager.selectDevice(null)
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED }
        assertNull(player.castDevice)
        assertEquals(Player.State.IDLE, remote.state)
        assertEquals(1_200L, player.position)

        // a device that disconnects: back here without an error
        CastManager.selectDevice(device.devices.values.single())
        RemotePlayerStandIn.made.last().eventListener!!(PlayerEvent2.ErrorEvent(ConnectionState(ConnectionState.ConnectionStatus.DISCONNECTED)))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED }
        assertEquals(1_200L, player.position)
        assertTrue(errors.toString(), errors.isEmpty())
    }

    @Test
    fun theEnginesErrorIsToldThenItIsIdle() {
        val engine = DefaultPlayer(activity)
        val events = mutableListOf<Any>()
        engine.eventListener = { events += if (it is PlayerEvent2.StateChangedEvent) it.state else it }
        val stream = MediaStream(Uri.parse("file:///missing.mp4"))
        engine.prepare(DefaultMediaStreamSource(listOf(MediaTrack(listOf(stream), "0")), startStream = stream), PlaybackParams(), true)
        runMainLooperUntil(15_000, 100) { Player.State.IDLE in events }
        assertEquals(Player.State.PREPARING, events.first())
        assertTrue(events.toString(), events[events.size - 2] is PlayerEvent2.ErrorEvent)
        assertSame((events[events.size - 2] as PlayerEvent2.ErrorEvent).error, engine.throwable)
        engine.release()
    }
}
